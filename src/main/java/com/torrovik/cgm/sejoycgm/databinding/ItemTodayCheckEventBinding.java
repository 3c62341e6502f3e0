/*
 * Holds typed references to the views of the item_today_check_event layout: an ImageView, two
 * DashDividerView lines and five TextViews under a ConstraintLayout root. Both inflate methods
 * funnel into bind, which finds each child by id in declaration order. bind returns a complete
 * binding or throws, naming the first id it could not find.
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

import com.dallelor.torrovik.widget.DashDividerView;
import com.torrovik.cgm.sejoycgm.R;

/**
 * All eight child fields are final and non-null once built. Callers can use them directly without
 * null checks.
 */
public final class ItemTodayCheckEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivType;

  /**
   * lineBottom and lineTop must be DashDividerView in the layout. findChildViewById's generic
   * return is assigned here, so a different view class fails with ClassCastException.
   */
  @NonNull
  public final DashDividerView lineBottom;

  @NonNull
  public final DashDividerView lineTop;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  private ItemTodayCheckEventBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivType,
                                     @NonNull DashDividerView lineBottom,
                                     @NonNull DashDividerView lineTop, @NonNull TextView tvLabel,
                                     @NonNull TextView tvTime, @NonNull TextView tvType,
                                     @NonNull TextView tvUnit, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.tvLabel = tvLabel;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayCheckEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it unguarded.
   */
  @NonNull
  public static ItemTodayCheckEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Parent only lends layout params, and attaching
    // is done by the addView call below.
    View root = inflater.inflate(R.layout.item_today_check_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException whose message carries the resource name of the missing child.
   * A root that is not a ConstraintLayout fails with ClassCastException at the final cast instead.
   */
  @NonNull
  public static ItemTodayCheckEventBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    // Each failed lookup leaves its id in id before breaking out, so the code after the block
    // always reports the first missing child.
    missingId: {
      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.lineBottom;
      DashDividerView lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.lineTop;
      DashDividerView lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded.
      return new ItemTodayCheckEventBinding((ConstraintLayout) rootView, ivType, lineBottom,
          lineTop, tvLabel, tvTime, tvType, tvUnit, tvValue);
    }
    // For example, if only tvUnit is absent, id equals R.id.tvUnit here, and its full resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
