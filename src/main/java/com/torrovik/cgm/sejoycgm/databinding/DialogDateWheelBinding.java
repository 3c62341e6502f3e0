/*
 * Inflates the dialog_date_wheel layout and binds three WheelPicker children and two text views
 * beneath its ConstraintLayout root. Control always runs from an inflate overload through bind to
 * the private constructor, so every instance holds five non-null views. Lookups happen once, at
 * bind time; the fields are final and never refreshed. A missing id aborts bind with a
 * NullPointerException naming the resource.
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

public final class DialogDateWheelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The picker fields are bound in the order day, month, year, which is also the order bind looks
   * them up.
   */
  @NonNull
  public final WheelPicker dayPicker;

  @NonNull
  public final WheelPicker monthPicker;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final WheelPicker yearPicker;

  /**
   * Private so that instances come only from bind, where each argument has already been
   * null-checked.
   */
  private DialogDateWheelBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelPicker dayPicker, @NonNull WheelPicker monthPicker,
      @NonNull TextView textViewCancel, @NonNull TextView textViewConfirm,
      @NonNull WheelPicker yearPicker) {
    this.rootView = rootView;
    this.dayPicker = dayPicker;
    this.monthPicker = monthPicker;
    this.textViewCancel = textViewCancel;
    this.textViewConfirm = textViewConfirm;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no LayoutParams derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so root is the layout's own root view; when attachToParent is
    // true, it is added to parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.dialog_date_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateWheelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookup order is dayPicker, monthPicker, textViewCancel, textViewConfirm, yearPicker. If
    // yearPicker alone is missing, the first four lookups succeed and the exception names
    // yearPicker.
    missingId: {
      id = R.id.dayPicker;
      WheelPicker dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.monthPicker;
      WheelPicker monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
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

      id = R.id.yearPicker;
      WheelPicker yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new DialogDateWheelBinding((ConstraintLayout) rootView, dayPicker, monthPicker,
          textViewCancel, textViewConfirm, yearPicker);
    }
    // id still holds the value set before the failed lookup, so the message names exactly the view
    // that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
