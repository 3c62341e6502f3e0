/*
 * Binds the views of the activity_home_care_follow_detail layout to typed fields. inflate creates
 * the view tree and hands the root to bind. bind resolves ten children by id in a fixed order and
 * constructs the binding only if all of them exist. The root itself is cast, not searched, and is
 * stored twice: privately for getRoot and publicly as main. The first absent id ends bind with a
 * NullPointerException that carries that id's resource name, so the checks after it are never run.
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
import androidx.viewpager2.widget.ViewPager2;

import com.dallelor.torrovik.widget.SingleChooseLinearLayout;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityHomeCareFollowDetailBinding implements ViewBinding {
  /**
   * This is the inflated root, the same instance as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivFocus;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * Found by id as a child, so it is a separate view from the root ConstraintLayout held in main
   * and rootView.
   */
  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ConstraintLayout main;

  /**
   * The view bound here is a SingleChooseLinearLayout. Assigning it to that declared type casts
   * it, so a different widget class under this id throws ClassCastException.
   */
  @NonNull
  public final SingleChooseLinearLayout singleChooseConstraintLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvFollowTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The constructor only stores references, and bind has already checked each one for null.
   */
  private ActivityHomeCareFollowDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivFocus, @NonNull ImageView ivPhoto,
      @NonNull ConstraintLayout layoutTop, @NonNull ConstraintLayout main,
      @NonNull SingleChooseLinearLayout singleChooseConstraintLayout,
      @NonNull TitleBar titleBar, @NonNull TextView tvFollowTime, @NonNull TextView tvName,
      @NonNull TextView tvRemark, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivFocus = ivFocus;
    this.ivPhoto = ivPhoto;
    this.layoutTop = layoutTop;
    this.main = main;
    this.singleChooseConstraintLayout = singleChooseConstraintLayout;
    this.titleBar = titleBar;
    this.tvFollowTime = tvFollowTime;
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
  public static ActivityHomeCareFollowDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeCareFollowDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for correct layout params but not attached yet.
    // Attaching is done by hand below so that attachToParent alone controls it.
    View root = inflater.inflate(R.layout.activity_home_care_follow_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails on this call, so callers pairing true with
      // a parent must pass a real ViewGroup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeCareFollowDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivFocus;
      ImageView ivFocus = ViewBindings.findChildViewById(rootView, id);
      if (ivFocus == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // The root is cast rather than looked up. The cast runs only once ivArrow through layoutTop
      // are found, and a non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.singleChooseConstraintLayout;
      SingleChooseLinearLayout singleChooseConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleChooseConstraintLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvFollowTime;
      TextView tvFollowTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowTime == null) {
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
      // The ViewPager2 is the last required child. If it is missing, id is R.id.viewPager when
      // control reaches the error below.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityHomeCareFollowDetailBinding((ConstraintLayout) rootView, ivArrow, ivFocus,
          ivPhoto, layoutTop, main, singleChooseConstraintLayout, titleBar, tvFollowTime, tvName,
          tvRemark, viewPager);
    }
    // The message is built from the id of whichever lookup broke out first. For example, if both
    // tvName and tvRemark are absent, it reports tvName, because the checks run in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
