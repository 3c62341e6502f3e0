/*
 * Maps the activity_launch layout onto typed fields: an ImageView, three TextViews, a plain View
 * and the root ConstraintLayout, held as main and returned by getRoot. inflate creates the tree
 * and passes its root to bind. bind looks up each child id in turn and returns a binding only when
 * all five are found; otherwise it throws a NullPointerException naming the first absent id.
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

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToDeveloper;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup in bind.
   */
  @NonNull
  public final View viewBackground;

  /**
   * Private: bind, which checks every child for null first, is its only caller.
   */
  private ActivityLaunchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
      @NonNull ConstraintLayout main, @NonNull TextView tvMessage, @NonNull TextView tvTitle,
      @NonNull TextView tvToDeveloper, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.iv = iv;
    this.main = main;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.tvToDeveloper = tvToDeveloper;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here; attaching happens in the
    // next step and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvToDeveloper;
      TextView tvToDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (tvToDeveloper == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      // This is the last lookup; when it fails, id is R.id.viewBackground, so the message ends in
      // id/viewBackground even though the four views before it were found.
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      return new ActivityLaunchBinding((ConstraintLayout) rootView, iv, main, tvMessage, tvTitle,
          tvToDeveloper, viewBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
