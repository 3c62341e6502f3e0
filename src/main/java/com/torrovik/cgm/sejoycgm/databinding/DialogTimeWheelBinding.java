/*
 * Binds the dialog_time_wheel layout to typed fields: two WheelPicker views and three TextView
 * views under a ConstraintLayout root. Both inflate overloads inflate the layout and pass its root
 * to bind. bind finds each child by id and throws naming the first one it cannot find; otherwise
 * it builds the single instance through the private constructor, so every field of a returned
 * binding is non-null.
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

public final class DialogTimeWheelBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the same view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WheelPicker hourPicker;

  @NonNull
  public final WheelPicker minutePicker;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final TextView tvStartSplit;

  private DialogTimeWheelBinding(@NonNull ConstraintLayout rootView, @NonNull WheelPicker hourPicker,
      @NonNull WheelPicker minutePicker, @NonNull TextView textViewCancel,
      @NonNull TextView textViewConfirm, @NonNull TextView tvStartSplit) {
    this.rootView = rootView;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.textViewCancel = textViewCancel;
    this.textViewConfirm = textViewConfirm;
    this.tvStartSplit = tvStartSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, not the parent;
    // attaching, when asked for, is done by addView afterwards.
    View root = inflater.inflate(R.layout.dialog_time_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeWheelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, for the error below.
    int id;
    missingId: {
      // Lookups run in field order, so if several views are missing, the message names the
      // earliest one.
      id = R.id.hourPicker;
      WheelPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minutePicker;
      WheelPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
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

      id = R.id.tvStartSplit;
      TextView tvStartSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvStartSplit == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, and that is checked only
      // after all five children are found.
      return new DialogTimeWheelBinding((ConstraintLayout) rootView, hourPicker, minutePicker,
          textViewCancel, textViewConfirm, tvStartSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
