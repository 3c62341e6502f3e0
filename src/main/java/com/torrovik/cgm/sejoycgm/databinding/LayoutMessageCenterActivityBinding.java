/*
 * Binds the layout_message_center_activity layout: two ImageViews and three TextViews under a
 * ConstraintLayout root. The two inflate methods create the layout and pass it to bind. bind finds
 * each child by id in order, returns a binding with all five set, or throws, naming the first
 * absent id.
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

/**
 * Fields are final and set once from bind. Holding a binding keeps references to the whole
 * inflated view tree.
 */
public final class LayoutMessageCenterActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private LayoutMessageCenterActivityBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull ImageView ivContent,
                                             @NonNull ImageView ivIcon,
                                             @NonNull TextView tvContent, @NonNull TextView tvTime,
                                             @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the explicit addView below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_message_center_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child throws NullPointerException. A root that is not a ConstraintLayout throws
   * ClassCastException at the final cast.
   */
  @NonNull
  public static LayoutMessageCenterActivityBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    // Order is ivContent, ivIcon, tvContent, tvTime, tvTitle. For example, if tvTime and tvTitle
    // are both absent, the exception names tvTime.
    missingId: {
      id = R.id.ivContent;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new LayoutMessageCenterActivityBinding((ConstraintLayout) rootView, ivContent, ivIcon,
          tvContent, tvTime, tvTitle);
    }
    // id keeps the failing child's id after the break. getResourceName expands it to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
