/*
 * Holds the views of the dialog_time_range_wheel layout: four WheelPicker widgets for start and
 * end hour and minute, cancel and confirm text views, and three separator text views. The inflate
 * overloads inflate that layout and hand its root to bind. bind looks up the nine children by id
 * in a fixed order and builds the object only if all are present. Otherwise it throws with the
 * resource name of the first one missing. The fields are final and public, so callers read the
 * pickers directly after binding.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.picker.WheelPicker;
import com.torrovik.cgm.sejoycgm.R;

public final class DialogTimeRangeWheelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The end time uses two pickers, this one and endMinutePicker; the start time has a matching
   * pair.
   */
  @NonNull
  public final WheelPicker endHourPicker;

  @NonNull
  public final WheelPicker endMinutePicker;

  @NonNull
  public final WheelPicker startHourPicker;

  @NonNull
  public final WheelPicker startMinutePicker;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewConfirm;

  /**
   * Three plain text views, tvEndSplit, tvSplit and tvStartSplit, are bound alongside the pickers;
   * bind requires each of them like the rest.
   */
  @NonNull
  public final TextView tvEndSplit;

  @NonNull
  public final TextView tvSplit;

  @NonNull
  public final TextView tvStartSplit;

  private DialogTimeRangeWheelBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelPicker endHourPicker, @NonNull WheelPicker endMinutePicker,
      @NonNull WheelPicker startHourPicker, @NonNull WheelPicker startMinutePicker,
      @NonNull TextView textViewCancel, @NonNull TextView textViewConfirm,
      @NonNull TextView tvEndSplit, @NonNull TextView tvSplit, @NonNull TextView tvStartSplit) {
    this.rootView = rootView;
    this.endHourPicker = endHourPicker;
    this.endMinutePicker = endMinutePicker;
    this.startHourPicker = startHourPicker;
    this.startMinutePicker = startMinutePicker;
    this.textViewCancel = textViewCancel;
    this.textViewConfirm = textViewConfirm;
    this.tvEndSplit = tvEndSplit;
    this.tvSplit = tvSplit;
    this.tvStartSplit = tvStartSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeRangeWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeRangeWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is not done by the inflater, because it would then return the parent and bind
    // would receive the wrong view. Passing parent still gives the root layout params from it.
    View root = inflater.inflate(R.layout.dialog_time_range_wheel, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeRangeWheelBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // The check order is endHourPicker, endMinutePicker, startHourPicker, startMinutePicker,
    // textViewCancel, textViewConfirm, tvEndSplit, tvSplit, tvStartSplit. Because it stops at the
    // first failure, two missing views are reported one at a time: if startHourPicker and tvSplit
    // are both absent, only startHourPicker is named.
    missingId: {
      id = R.id.endHourPicker;
      WheelPicker endHourPicker = ViewBindings.findChildViewById(rootView, id);
      if (endHourPicker == null) {
        break missingId;
      }

      id = R.id.endMinutePicker;
      WheelPicker endMinutePicker = ViewBindings.findChildViewById(rootView, id);
      if (endMinutePicker == null) {
        break missingId;
      }

      id = R.id.startHourPicker;
      WheelPicker startHourPicker = ViewBindings.findChildViewById(rootView, id);
      if (startHourPicker == null) {
        break missingId;
      }

      id = R.id.startMinutePicker;
      WheelPicker startMinutePicker = ViewBindings.findChildViewById(rootView, id);
      if (startMinutePicker == null) {
        break missingId;
      }

      id = R.id.textViewCancel;
      TextView textViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textViewConfirm;
      TextView textViewConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textViewConfirm == null) {
        break missingId;
      }

      id = R.id.tvEndSplit;
      TextView tvEndSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvEndSplit == null) {
        break missingId;
      }

      id = R.id.tvSplit;
      TextView tvSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvSplit == null) {
        break missingId;
      }

      id = R.id.tvStartSplit;
      TextView tvStartSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvStartSplit == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast throws ClassCastException if it
      // is not a ConstraintLayout.
      return new DialogTimeRangeWheelBinding((ConstraintLayout) rootView, endHourPicker,
          endMinutePicker, startHourPicker, startMinutePicker, textViewCancel, textViewConfirm,
          tvEndSplit, tvSplit, tvStartSplit);
    }
    // Converts the failing id to its package:id/entry name so the exception names the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
