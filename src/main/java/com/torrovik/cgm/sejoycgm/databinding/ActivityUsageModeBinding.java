/*
 * Gives code typed access to the views of R.layout.activity_usage_mode: three ImageViews, ten
 * TextViews and the ConstraintLayout root. inflate creates the tree and passes its root to bind,
 * which resolves the thirteen child ids in a fixed order. The first id not found ends the search
 * and is reported in a NullPointerException; success hands every view to the private constructor.
 * No custom widget classes are involved; every field is a platform or androidx type.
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
 * Once constructed, all fourteen public fields are final and non-null, because only bind calls the
 * constructor and it passes found views only.
 */
public final class ActivityUsageModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivMonitoring;

  /**
   * The same object as rootView, exposed publicly.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTipUnit;

  @NonNull
  public final TextView tvTipUsageMode;

  @NonNull
  public final TextView tvTitleFollow;

  @NonNull
  public final TextView tvTitleMonitoring;

  @NonNull
  public final TextView tvTitleUnit;

  @NonNull
  public final TextView tvTitleUsageMode;

  /**
   * tvUnitMGDL and tvUnitMMOL are separate, unlinked TextViews; the binding keeps no selection
   * state between them, so any one-of-two behaviour is up to the caller.
   */
  @NonNull
  public final TextView tvUnitMGDL;

  @NonNull
  public final TextView tvUnitMMOL;

  @NonNull
  public final TextView tvUsageModeNotice;

  private ActivityUsageModeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivFollow, @NonNull ImageView ivMonitoring, @NonNull ConstraintLayout main,
      @NonNull TextView tvConfirm, @NonNull TextView tvTipUnit, @NonNull TextView tvTipUsageMode,
      @NonNull TextView tvTitleFollow, @NonNull TextView tvTitleMonitoring,
      @NonNull TextView tvTitleUnit, @NonNull TextView tvTitleUsageMode,
      @NonNull TextView tvUnitMGDL, @NonNull TextView tvUnitMMOL,
      @NonNull TextView tvUsageModeNotice) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFollow = ivFollow;
    this.ivMonitoring = ivMonitoring;
    this.main = main;
    this.tvConfirm = tvConfirm;
    this.tvTipUnit = tvTipUnit;
    this.tvTipUsageMode = tvTipUsageMode;
    this.tvTitleFollow = tvTitleFollow;
    this.tvTitleMonitoring = tvTitleMonitoring;
    this.tvTitleUnit = tvTitleUnit;
    this.tvTitleUsageMode = tvTitleUsageMode;
    this.tvUnitMGDL = tvUnitMGDL;
    this.tvUnitMMOL = tvUnitMMOL;
    this.tvUsageModeNotice = tvUsageModeNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsageModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root's layout_ attributes get no parent to build layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsageModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root for bind; passing true would
    // return the parent instead.
    View root = inflater.inflate(R.layout.activity_usage_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsageModeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks run in declaration order; with ivFollow and tvConfirm both missing, ivFollow is
      // reported because its check comes first.
      id = R.id.ivBack;
      // The generic lookup is assigned to an ImageView local, so a view of another class under
      // this id throws ClassCastException here.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFollow;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.ivMonitoring;
      ImageView ivMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (ivMonitoring == null) {
        break missingId;
      }

      // The root cast comes after the three image lookups; a root that is not a ConstraintLayout
      // fails here only if those lookups succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTipUnit;
      TextView tvTipUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTipUnit == null) {
        break missingId;
      }

      id = R.id.tvTipUsageMode;
      TextView tvTipUsageMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTipUsageMode == null) {
        break missingId;
      }

      id = R.id.tvTitleFollow;
      TextView tvTitleFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFollow == null) {
        break missingId;
      }

      id = R.id.tvTitleMonitoring;
      TextView tvTitleMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMonitoring == null) {
        break missingId;
      }

      id = R.id.tvTitleUnit;
      TextView tvTitleUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUnit == null) {
        break missingId;
      }

      id = R.id.tvTitleUsageMode;
      TextView tvTitleUsageMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUsageMode == null) {
        break missingId;
      }

      id = R.id.tvUnitMGDL;
      TextView tvUnitMGDL = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitMGDL == null) {
        break missingId;
      }

      id = R.id.tvUnitMMOL;
      TextView tvUnitMMOL = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitMMOL == null) {
        break missingId;
      }

      id = R.id.tvUsageModeNotice;
      TextView tvUsageModeNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageModeNotice == null) {
        break missingId;
      }

      // The root is passed twice, as the cast rootView and as main, so getRoot() and main return
      // the same view.
      return new ActivityUsageModeBinding((ConstraintLayout) rootView, ivBack, ivFollow,
          ivMonitoring, main, tvConfirm, tvTipUnit, tvTipUsageMode, tvTitleFollow, tvTitleMonitoring,
          tvTitleUnit, tvTitleUsageMode, tvUnitMGDL, tvUnitMMOL, tvUsageModeNotice);
    }
    // id is the failed lookup's id; getResourceName yields e.g. <package>:id/tvUsageModeNotice, or
    // throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means inflate and bind never hand back a binding with
    // missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
