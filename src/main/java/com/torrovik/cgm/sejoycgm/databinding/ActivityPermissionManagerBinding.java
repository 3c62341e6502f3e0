/*
 * Binds the permission manager screen's layout, R.layout.activity_permission_manager, to typed
 * fields: a LinearLayoutCompat, a TitleBar, two TextViews and the root ConstraintLayout. inflate
 * creates the view tree and passes its root to bind. bind looks up four ids in order, uses the
 * root itself as main, and then calls the private constructor. A missing id stops bind with
 * NullPointerException naming it, so no binding exists with a null field.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityPermissionManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat layoutPermission;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvRetest;

  @NonNull
  public final TextView tvTip;

  private ActivityPermissionManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat layoutPermission, @NonNull ConstraintLayout main,
      @NonNull TitleBar titleBar, @NonNull TextView tvRetest, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.layoutPermission = layoutPermission;
    this.main = main;
    this.titleBar = titleBar;
    this.tvRetest = tvRetest;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when asked to. The explicit addView does the attaching, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_permission_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first missing id in this order is the one reported. If layoutPermission and tvTip are
    // both absent, the message names layoutPermission.
    missingId: {
      id = R.id.layoutPermission;
      LinearLayoutCompat layoutPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermission == null) {
        break missingId;
      }

      // Cast instead of searched because findChildViewById does not match the root. A
      // non-ConstraintLayout root throws ClassCastException here, after layoutPermission has been
      // found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvRetest;
      TextView tvRetest = ViewBindings.findChildViewById(rootView, id);
      if (tvRetest == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityPermissionManagerBinding((ConstraintLayout) rootView, layoutPermission,
          main, titleBar, tvRetest, tvTip);
    }
    // id holds the lookup that just failed, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
