/*
 * Holds the views of the activity_last_sensors layout as typed fields: a ConstraintLayout Group,
 * an ImageView, a LinearLayoutCompat, a TitleBar, a TextView and the root, exposed both as main
 * and through getRoot. Instances come only from bind, which is called directly or through either
 * inflate overload. bind either resolves every id or throws a NullPointerException naming the
 * first missing one.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityLastSensorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper, not a container: setting its visibility changes the
   * visibility of the views it references in the layout.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayoutCompat layoutList;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvEmptyTip;

  private ActivityLastSensorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupEmpty, @NonNull ImageView ivEmpty,
      @NonNull LinearLayoutCompat layoutList, @NonNull ConstraintLayout main,
      @NonNull TitleBar titleBar, @NonNull TextView tvEmptyTip) {
    this.rootView = rootView;
    this.groupEmpty = groupEmpty;
    this.ivEmpty = ivEmpty;
    this.layoutList = layoutList;
    this.main = main;
    this.titleBar = titleBar;
    this.tvEmptyTip = tvEmptyTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLastSensorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's layout_* attributes have
    // nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLastSensorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_last_sensors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLastSensorsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.groupEmpty;
      // Lookups run in field order: groupEmpty, ivEmpty, layoutList, titleBar, tvEmptyTip. The
      // first null result decides the error, and the remaining lookups are skipped.
      Group groupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.layoutList;
      LinearLayoutCompat layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      // This is the root itself, cast with no lookup; if the layout's root is not a
      // ConstraintLayout, the cast throws ClassCastException instead of the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvEmptyTip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      return new ActivityLastSensorsBinding((ConstraintLayout) rootView, groupEmpty, ivEmpty,
          layoutList, main, titleBar, tvEmptyTip);
    }
    // For instance, a layout without tvEmptyTip passes the first four checks and breaks with id
    // set to R.id.tvEmptyTip, so the message ends in id/tvEmptyTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
