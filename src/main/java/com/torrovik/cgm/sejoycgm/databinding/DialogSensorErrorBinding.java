/*
 * Holds the views of the dialog_sensor_error layout: an error image, two LinearLayout groups for
 * buttons and tips, and four text views. The inflate overloads create the tree and pass it to
 * bind. bind resolves all seven ids in a set order before any field is assigned. A failed lookup
 * ends in a NullPointerException that names that id, so no partly filled instance can exist.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;

public final class DialogSensorErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSensorError;

  /**
   * A plain LinearLayout found by id; it is bound as a container, and its children are not looked
   * up here.
   */
  @NonNull
  public final LinearLayout layoutButtons;

  /**
   * Another LinearLayout container under the root, separate from layoutButtons.
   */
  @NonNull
  public final LinearLayout layoutTips;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private DialogSensorErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSensorError, @NonNull LinearLayout layoutButtons,
      @NonNull LinearLayout layoutTips, @NonNull TextView tvConfirm, @NonNull TextView tvContact,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSensorError = ivSensorError;
    this.layoutButtons = layoutButtons;
    this.layoutTips = layoutTips;
    this.tvConfirm = tvConfirm;
    this.tvContact = tvContact;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSensorErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSensorErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout's own top view; parent, if any, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_sensor_error, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSensorErrorBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // Checks run ivSensorError, layoutButtons, layoutTips, tvConfirm, tvContact, tvDescription,
    // tvTitle. For example, with the first three found and tvConfirm absent, id is R.id.tvConfirm
    // at the break, and the remaining three are not searched.
    missingId: {
      id = R.id.ivSensorError;
      ImageView ivSensorError = ViewBindings.findChildViewById(rootView, id);
      if (ivSensorError == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layoutTips;
      LinearLayout layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvContact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven views were found; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new DialogSensorErrorBinding((ConstraintLayout) rootView, ivSensorError, layoutButtons,
          layoutTips, tvConfirm, tvContact, tvDescription, tvTitle);
    }
    // getResourceName converts the id to its entry name so the failure message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
