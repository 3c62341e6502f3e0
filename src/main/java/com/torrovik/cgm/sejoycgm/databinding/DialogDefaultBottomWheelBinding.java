/*
 * Binds the dialog_default_bottom_wheel layout: one WheelPicker and two text views under a
 * ConstraintLayout root. The inflate overloads delegate to each other and then to bind, which
 * looks up all three children and alone calls the private constructor. A missing child stops bind
 * with a NullPointerException naming its id, so fields are never null on a returned binding.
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

public final class DialogDefaultBottomWheelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WheelPicker picker;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewConfirm;

  /**
   * Used only by bind, once all three lookups have succeeded.
   */
  private DialogDefaultBottomWheelBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelPicker picker, @NonNull TextView textViewCancel,
      @NonNull TextView textViewConfirm) {
    this.rootView = rootView;
    this.picker = picker;
    this.textViewCancel = textViewCancel;
    this.textViewConfirm = textViewConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout, the type bind casts the root to.
    return rootView;
  }

  @NonNull
  public static DialogDefaultBottomWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefaultBottomWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root rather than the parent; if
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_default_bottom_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefaultBottomWheelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The picker is checked first; a layout missing both picker and textViewCancel reports only
    // picker.
    missingId: {
      id = R.id.picker;
      WheelPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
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

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new DialogDefaultBottomWheelBinding((ConstraintLayout) rootView, picker, textViewCancel,
          textViewConfirm);
    }
    // id holds the last value assigned before the failed lookup, which is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
