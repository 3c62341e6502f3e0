/*
 * Wraps an inflated follow-important layout in an object that holds typed references to its twelve
 * named child views plus the root, so callers need no repeated findViewById lookups. Both inflate
 * overloads end in bind, and callers can also call bind directly on a view they already have. bind
 * looks up each child by id in a fixed order. On the first absent child it throws with that id's
 * resource name; otherwise it builds a holder whose fields are all final. getRoot hands back the
 * ConstraintLayout root for callers to attach or return.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dallelor.torrovik.widget.EmptyView;
import com.dallelor.torrovik.widget.SingleChooseLinearLayout;
import com.torrovik.cgm.sejoycgm.R;

public final class FragmentFollowImportantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgTop;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ConstraintLayout layoutEmpty;

  @NonNull
  public final SingleChooseLinearLayout tabLayout;

  @NonNull
  public final Guideline top88;

  @NonNull
  public final TextView tvCareTime;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private FragmentFollowImportantBinding(@NonNull ConstraintLayout rootView, @NonNull View bgTop,
      @NonNull EmptyView emptyView, @NonNull ImageView ivMessage, @NonNull ImageView ivPhoto,
      @NonNull ConstraintLayout layoutEmpty, @NonNull SingleChooseLinearLayout tabLayout,
      @NonNull Guideline top88, @NonNull TextView tvCareTime, @NonNull TextView tvChange,
      @NonNull TextView tvName, @NonNull TextView tvRemark, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.emptyView = emptyView;
    this.ivMessage = ivMessage;
    this.ivPhoto = ivPhoto;
    this.layoutEmpty = layoutEmpty;
    this.tabLayout = tabLayout;
    this.top88 = top88;
    this.tvCareTime = tvCareTime;
    this.tvChange = tvChange;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowImportantBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates detached: with no parent the root gets no layout params from a
    // container and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowImportantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns this layout's own root. With true it would
    // return the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_follow_important, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowImportantBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup jumps straight past this labelled block to the error code after it. The
    // only normal exit is the return at its end, so reaching the code after the block means a view
    // was missing.
    missingId: {
      // id is overwritten before each lookup, so after a break it holds the id of the first view
      // not found, checked in order from bgTop through viewPager.
      id = R.id.bgTop;
      // findChildViewById searches below the root. Because its return type is an unchecked
      // generic, a view of a different class under this id fails with ClassCastException at this
      // assignment rather than returning null.
      View bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      ConstraintLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SingleChooseLinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top88;
      Guideline top88 = ViewBindings.findChildViewById(rootView, id);
      if (top88 == null) {
        break missingId;
      }

      id = R.id.tvCareTime;
      TextView tvCareTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCareTime == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after all children were found.
      return new FragmentFollowImportantBinding((ConstraintLayout) rootView, bgTop, emptyView,
          ivMessage, ivPhoto, layoutEmpty, tabLayout, top88, tvCareTime, tvChange, tvName, tvRemark,
          viewPager);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
