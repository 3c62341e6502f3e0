/*
 * Binds the fragment_profile layout, whose root is a NestedScrollView, to typed references for its
 * children: three plain View backgrounds, two LineChart views, an EmptyView, two ImageView, a
 * GridLayout, a SingleChooseConstraintLayout and fourteen TextView labels. Callers either inflate
 * the layout through one of the two inflate methods or pass an already inflated view to bind. Both
 * paths end in bind, which looks up all twenty-four child views by id and only then builds the
 * object. Once built, the instance holds no mutable state, because every field is final and set
 * once in the private constructor.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.EmptyView;
import com.dallelor.torrovik.widget.SingleChooseConstraintLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.torrovik.cgm.sejoycgm.R;

/**
 * Implements ViewBinding so generic code can call getRoot, while callers reach child views through
 * the public final fields instead of calling findViewById themselves.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Kept private and typed as NestedScrollView, and exposed only through getRoot, which is what
   * callers add to a fragment or container.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public view field below is non-null by construction, because bind returns a binding only
   * after every lookup has succeeded, so callers can use them without null checks.
   */
  @NonNull
  public final View bgChart7DaysCurveContrast;

  @NonNull
  public final View bgGlucoseProfile;

  @NonNull
  public final View bgGlucoseProfileTip;

  /**
   * This class keeps two separate LineChart instances and shares nothing between them, so each
   * must be configured on its own.
   */
  @NonNull
  public final LineChart chart7DaysCurveContrast;

  @NonNull
  public final LineChart chartGlucoseProfile;

  @NonNull
  public final EmptyView emptyViewGlucoseProfile;

  @NonNull
  public final ImageView ivFullScreen7DayCurveContrast;

  @NonNull
  public final ImageView ivFullScreenGlucoseProfile;

  @NonNull
  public final GridLayout layoutEveryDay7DaysCurveContrast;

  /**
   * If the view with this id in the layout is of another class, the generic lookup result fails
   * its assignment in bind with a ClassCastException rather than returning null.
   */
  @NonNull
  public final SingleChooseConstraintLayout layoutGlucoseProfileDays;

  @NonNull
  public final TextView tv14Days;

  @NonNull
  public final TextView tv30Days;

  @NonNull
  public final TextView tv7Days;

  @NonNull
  public final TextView tv7DaysCurveContrastLabel;

  @NonNull
  public final TextView tv90Days;

  @NonNull
  public final TextView tvGlucoseProfileContent;

  @NonNull
  public final TextView tvGlucoseProfileLabel;

  @NonNull
  public final TextView tvGlucoseProfileTitle;

  @NonNull
  public final TextView tvLast7DaysCurveContrast;

  @NonNull
  public final TextView tvLastGlucoseProfile;

  @NonNull
  public final TextView tvNext7DaysCurveContrast;

  @NonNull
  public final TextView tvNextGlucoseProfile;

  @NonNull
  public final TextView tvTimeRange;

  @NonNull
  public final TextView tvTimeRangeGlucoseProfile;

  /**
   * Private, so an instance can only be obtained through bind, directly or via inflate, which
   * guarantees non-null arguments. The parameter order must match the call in bind exactly, since
   * many parameters share the type TextView and a swap would still compile.
   */
  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull View bgChart7DaysCurveContrast, @NonNull View bgGlucoseProfile,
      @NonNull View bgGlucoseProfileTip, @NonNull LineChart chart7DaysCurveContrast,
      @NonNull LineChart chartGlucoseProfile, @NonNull EmptyView emptyViewGlucoseProfile,
      @NonNull ImageView ivFullScreen7DayCurveContrast,
      @NonNull ImageView ivFullScreenGlucoseProfile,
      @NonNull GridLayout layoutEveryDay7DaysCurveContrast,
      @NonNull SingleChooseConstraintLayout layoutGlucoseProfileDays, @NonNull TextView tv14Days,
      @NonNull TextView tv30Days, @NonNull TextView tv7Days,
      @NonNull TextView tv7DaysCurveContrastLabel, @NonNull TextView tv90Days,
      @NonNull TextView tvGlucoseProfileContent, @NonNull TextView tvGlucoseProfileLabel,
      @NonNull TextView tvGlucoseProfileTitle, @NonNull TextView tvLast7DaysCurveContrast,
      @NonNull TextView tvLastGlucoseProfile, @NonNull TextView tvNext7DaysCurveContrast,
      @NonNull TextView tvNextGlucoseProfile, @NonNull TextView tvTimeRange,
      @NonNull TextView tvTimeRangeGlucoseProfile) {
    this.rootView = rootView;
    this.bgChart7DaysCurveContrast = bgChart7DaysCurveContrast;
    this.bgGlucoseProfile = bgGlucoseProfile;
    this.bgGlucoseProfileTip = bgGlucoseProfileTip;
    this.chart7DaysCurveContrast = chart7DaysCurveContrast;
    this.chartGlucoseProfile = chartGlucoseProfile;
    this.emptyViewGlucoseProfile = emptyViewGlucoseProfile;
    this.ivFullScreen7DayCurveContrast = ivFullScreen7DayCurveContrast;
    this.ivFullScreenGlucoseProfile = ivFullScreenGlucoseProfile;
    this.layoutEveryDay7DaysCurveContrast = layoutEveryDay7DaysCurveContrast;
    this.layoutGlucoseProfileDays = layoutGlucoseProfileDays;
    this.tv14Days = tv14Days;
    this.tv30Days = tv30Days;
    this.tv7Days = tv7Days;
    this.tv7DaysCurveContrastLabel = tv7DaysCurveContrastLabel;
    this.tv90Days = tv90Days;
    this.tvGlucoseProfileContent = tvGlucoseProfileContent;
    this.tvGlucoseProfileLabel = tvGlucoseProfileLabel;
    this.tvGlucoseProfileTitle = tvGlucoseProfileTitle;
    this.tvLast7DaysCurveContrast = tvLast7DaysCurveContrast;
    this.tvLastGlucoseProfile = tvLastGlucoseProfile;
    this.tvNext7DaysCurveContrast = tvNext7DaysCurveContrast;
    this.tvNextGlucoseProfile = tvNextGlucoseProfile;
    this.tvTimeRange = tvTimeRange;
    this.tvTimeRangeGlucoseProfile = tvTimeRangeGlucoseProfile;
  }

  /**
   * Returns the same NestedScrollView that was passed to bind, narrowing the ViewBinding return
   * type so callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false), so the inflater has no parent from which to
   * build layout params for the root.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.fragment_profile and binds it; parent may be null only when attachToParent
   * is false.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the returned view is the layout root
    // itself rather than the parent; a non-null parent is still used to produce matching layout
    // params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attachment is done by hand after inflation; with attachToParent true and a null parent,
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the twenty-four child views by id under rootView, in declaration order, and fails
   * fast on the first one that is absent. rootView must be a NestedScrollView, or the cast in the
   * constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that failed;
      // for example, if the first three lookups succeed and chart7DaysCurveContrast is missing, id
      // equals R.id.chart7DaysCurveContrast at the throw.
      id = R.id.bgChart7DaysCurveContrast;
      View bgChart7DaysCurveContrast = ViewBindings.findChildViewById(rootView, id);
      if (bgChart7DaysCurveContrast == null) {
        break missingId;
      }

      id = R.id.bgGlucoseProfile;
      View bgGlucoseProfile = ViewBindings.findChildViewById(rootView, id);
      if (bgGlucoseProfile == null) {
        break missingId;
      }

      id = R.id.bgGlucoseProfileTip;
      View bgGlucoseProfileTip = ViewBindings.findChildViewById(rootView, id);
      if (bgGlucoseProfileTip == null) {
        break missingId;
      }

      id = R.id.chart7DaysCurveContrast;
      LineChart chart7DaysCurveContrast = ViewBindings.findChildViewById(rootView, id);
      if (chart7DaysCurveContrast == null) {
        break missingId;
      }

      id = R.id.chartGlucoseProfile;
      LineChart chartGlucoseProfile = ViewBindings.findChildViewById(rootView, id);
      if (chartGlucoseProfile == null) {
        break missingId;
      }

      id = R.id.emptyViewGlucoseProfile;
      EmptyView emptyViewGlucoseProfile = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewGlucoseProfile == null) {
        break missingId;
      }

      id = R.id.ivFullScreen7DayCurveContrast;
      ImageView ivFullScreen7DayCurveContrast = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen7DayCurveContrast == null) {
        break missingId;
      }

      id = R.id.ivFullScreenGlucoseProfile;
      ImageView ivFullScreenGlucoseProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreenGlucoseProfile == null) {
        break missingId;
      }

      id = R.id.layoutEveryDay7DaysCurveContrast;
      GridLayout layoutEveryDay7DaysCurveContrast = ViewBindings.findChildViewById(rootView, id);
      if (layoutEveryDay7DaysCurveContrast == null) {
        break missingId;
      }

      id = R.id.layoutGlucoseProfileDays;
      SingleChooseConstraintLayout layoutGlucoseProfileDays = ViewBindings.findChildViewById(rootView, id);
      if (layoutGlucoseProfileDays == null) {
        break missingId;
      }

      id = R.id.tv14Days;
      TextView tv14Days = ViewBindings.findChildViewById(rootView, id);
      if (tv14Days == null) {
        break missingId;
      }

      id = R.id.tv30Days;
      TextView tv30Days = ViewBindings.findChildViewById(rootView, id);
      if (tv30Days == null) {
        break missingId;
      }

      id = R.id.tv7Days;
      TextView tv7Days = ViewBindings.findChildViewById(rootView, id);
      if (tv7Days == null) {
        break missingId;
      }

      id = R.id.tv7DaysCurveContrastLabel;
      TextView tv7DaysCurveContrastLabel = ViewBindings.findChildViewById(rootView, id);
      if (tv7DaysCurveContrastLabel == null) {
        break missingId;
      }

      id = R.id.tv90Days;
      TextView tv90Days = ViewBindings.findChildViewById(rootView, id);
      if (tv90Days == null) {
        break missingId;
      }

      id = R.id.tvGlucoseProfileContent;
      TextView tvGlucoseProfileContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseProfileContent == null) {
        break missingId;
      }

      id = R.id.tvGlucoseProfileLabel;
      TextView tvGlucoseProfileLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseProfileLabel == null) {
        break missingId;
      }

      id = R.id.tvGlucoseProfileTitle;
      TextView tvGlucoseProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseProfileTitle == null) {
        break missingId;
      }

      id = R.id.tvLast7DaysCurveContrast;
      TextView tvLast7DaysCurveContrast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast7DaysCurveContrast == null) {
        break missingId;
      }

      id = R.id.tvLastGlucoseProfile;
      TextView tvLastGlucoseProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvLastGlucoseProfile == null) {
        break missingId;
      }

      id = R.id.tvNext7DaysCurveContrast;
      TextView tvNext7DaysCurveContrast = ViewBindings.findChildViewById(rootView, id);
      if (tvNext7DaysCurveContrast == null) {
        break missingId;
      }

      id = R.id.tvNextGlucoseProfile;
      TextView tvNextGlucoseProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvNextGlucoseProfile == null) {
        break missingId;
      }

      id = R.id.tvTimeRange;
      TextView tvTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange == null) {
        break missingId;
      }

      id = R.id.tvTimeRangeGlucoseProfile;
      TextView tvTimeRangeGlucoseProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRangeGlucoseProfile == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the cast requires the layout root
      // to be a NestedScrollView.
      return new FragmentProfileBinding((NestedScrollView) rootView, bgChart7DaysCurveContrast,
          bgGlucoseProfile, bgGlucoseProfileTip, chart7DaysCurveContrast, chartGlucoseProfile,
          emptyViewGlucoseProfile, ivFullScreen7DayCurveContrast, ivFullScreenGlucoseProfile,
          layoutEveryDay7DaysCurveContrast, layoutGlucoseProfileDays, tv14Days, tv30Days, tv7Days,
          tv7DaysCurveContrastLabel, tv90Days, tvGlucoseProfileContent, tvGlucoseProfileLabel,
          tvGlucoseProfileTitle, tvLast7DaysCurveContrast, tvLastGlucoseProfile,
          tvNext7DaysCurveContrast, tvNextGlucoseProfile, tvTimeRange, tvTimeRangeGlucoseProfile);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the error names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view is reported here at bind time, not later when a field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
