/*
 * Holds the views of the dialog_permission_request layout: two image views, a nested
 * ConstraintLayout and five text views, alongside the root. The inflate overloads inflate that
 * layout and delegate to bind. bind checks eight ids in turn and fails fast on the first one
 * absent. Fields are final and set only in the private constructor, so a built instance always
 * carries all eight views.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;

public final class DialogPermissionRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPermissionIcon;

  /**
   * A second ConstraintLayout below the root, separate from rootView, found by its own id.
   */
  @NonNull
  public final ConstraintLayout layoutPermission;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPermissionDesc;

  @NonNull
  public final TextView tvPermissionName;

  @NonNull
  public final TextView tvPermissionTitle;

  @NonNull
  public final TextView tvTitle;

  private DialogPermissionRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivPermissionIcon,
      @NonNull ConstraintLayout layoutPermission, @NonNull TextView tvNext,
      @NonNull TextView tvPermissionDesc, @NonNull TextView tvPermissionName,
      @NonNull TextView tvPermissionTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivPermissionIcon = ivPermissionIcon;
    this.layoutPermission = layoutPermission;
    this.tvNext = tvNext;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvPermissionName = tvPermissionName;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the returned view is its own root; when parent is
    // given, it still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_permission_request, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionRequestBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // Order of checks: ivClose, ivPermissionIcon, layoutPermission, tvNext, tvPermissionDesc,
    // tvPermissionName, tvPermissionTitle, tvTitle. For instance, with the first five present and
    // tvPermissionName missing, id holds R.id.tvPermissionName at the break, and the last two are
    // skipped.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPermissionIcon;
      ImageView ivPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionIcon == null) {
        break missingId;
      }

      id = R.id.layoutPermission;
      ConstraintLayout layoutPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermission == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvPermissionDesc;
      TextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.tvPermissionName;
      TextView tvPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionName == null) {
        break missingId;
      }

      id = R.id.tvPermissionTitle;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup above succeeded; the cast to ConstraintLayout throws ClassCastException if
      // the root has another type.
      return new DialogPermissionRequestBinding((ConstraintLayout) rootView, ivClose,
          ivPermissionIcon, layoutPermission, tvNext, tvPermissionDesc, tvPermissionName,
          tvPermissionTitle, tvTitle);
    }
    // The resource name is used in the message, so a maintainer sees which id is missing rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
