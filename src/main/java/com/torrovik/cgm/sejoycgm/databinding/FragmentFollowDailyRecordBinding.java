/*
 * Binds the fragment_follow_daily_record layout to typed references. inflate() builds the view
 * tree from the layout resource, optionally attaches it to a parent, and hands the top view to
 * bind(). bind() looks up every required descendant by id and passes them to the private
 * constructor, which stores them in final public fields. Callers then read views through those
 * fields instead of repeated findViewById calls, and getRoot() returns the top NestedScrollView. A
 * layout that drops or renames one of these ids fails at bind time with a NullPointerException
 * naming that id, not at first use.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.CustomProportionView;
import com.github.mikephil.charting.charts.LineChart;
import com.torrovik.cgm.sejoycgm.R;

/**
 * Instances come only from bind(), because the constructor is private, so every field of an
 * obtained binding has passed a non-null check.
 */
public final class FragmentFollowDailyRecordBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot() as the ViewBinding interface requires; it is the
   * same object bind() received, cast to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed only as View, like the other bg* fields, so the layout element may be any View subclass
   * and callers get just the base View API on it.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final View bgAvg;

  @NonNull
  public final View bgEmpty;

  @NonNull
  public final View bgLage;

  @NonNull
  public final View bgMage;

  @NonNull
  public final View bgModd;

  /**
   * A LineChart from the MPAndroidChart library; the binding only holds the reference, and
   * configuring data, axes and styling is left to callers.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final ImageView ivFullScreen;

  /**
   * The ll* fields are typed ConstraintLayout, so the layout elements with these ids must be that
   * class or a subclass for the assignment in bind() to succeed.
   */
  @NonNull
  public final ConstraintLayout llHigh;

  @NonNull
  public final ConstraintLayout llInRange;

  @NonNull
  public final ConstraintLayout llLow;

  /**
   * The proportionView* fields are CustomProportionView widgets, one for each of the names High,
   * InRange, Low, VeryHigh and VeryLow; each of those names also has tv*Label and tv*Proportion
   * text fields.
   */
  @NonNull
  public final CustomProportionView proportionViewHigh;

  @NonNull
  public final CustomProportionView proportionViewInRange;

  @NonNull
  public final CustomProportionView proportionViewLow;

  @NonNull
  public final CustomProportionView proportionViewVeryHigh;

  @NonNull
  public final CustomProportionView proportionViewVeryLow;

  /**
   * Several TextViews come in Label, Value and ValueUnit triples named Avg, Lage, Mage and Modd,
   * matching the bg* fields of the same names; their text is set by callers, not here.
   */
  @NonNull
  public final TextView tvAvgLabel;

  @NonNull
  public final TextView tvAvgValue;

  @NonNull
  public final TextView tvAvgValueUnit;

  @NonNull
  public final TextView tvGlucoseGraphLabel;

  @NonNull
  public final TextView tvGlucoseMetricsLabel;

  @NonNull
  public final TextView tvHighLabel;

  @NonNull
  public final TextView tvHighProportion;

  @NonNull
  public final TextView tvInRangeLabel;

  @NonNull
  public final TextView tvInRangeProportion;

  @NonNull
  public final TextView tvInRangeTip;

  @NonNull
  public final TextView tvLageLabel;

  @NonNull
  public final TextView tvLageValue;

  @NonNull
  public final TextView tvLageValueUnit;

  @NonNull
  public final TextView tvLast;

  @NonNull
  public final TextView tvLowLabel;

  @NonNull
  public final TextView tvLowProportion;

  @NonNull
  public final TextView tvLowTip;

  @NonNull
  public final TextView tvMageLabel;

  @NonNull
  public final TextView tvMageValue;

  @NonNull
  public final TextView tvMageValueUnit;

  @NonNull
  public final TextView tvModdLabel;

  @NonNull
  public final TextView tvModdValue;

  @NonNull
  public final TextView tvModdValueUnit;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTimeInRange;

  @NonNull
  public final TextView tvTimeRange;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvVeryHighLabel;

  @NonNull
  public final TextView tvVeryHighProportion;

  @NonNull
  public final TextView tvVeryLowLabel;

  @NonNull
  public final TextView tvVeryLowProportion;

  /**
   * Parameters follow the alphabetical order of the field names and must stay aligned with the
   * call at the end of bind(). Many share the TextView type, so swapping two arguments would still
   * compile and silently bind the wrong views.
   */
  private FragmentFollowDailyRecordBinding(@NonNull NestedScrollView rootView, @NonNull View bg,
      @NonNull View bgAvg, @NonNull View bgEmpty, @NonNull View bgLage, @NonNull View bgMage,
      @NonNull View bgModd, @NonNull LineChart chart, @NonNull ImageView ivFullScreen,
      @NonNull ConstraintLayout llHigh, @NonNull ConstraintLayout llInRange,
      @NonNull ConstraintLayout llLow, @NonNull CustomProportionView proportionViewHigh,
      @NonNull CustomProportionView proportionViewInRange,
      @NonNull CustomProportionView proportionViewLow,
      @NonNull CustomProportionView proportionViewVeryHigh,
      @NonNull CustomProportionView proportionViewVeryLow, @NonNull TextView tvAvgLabel,
      @NonNull TextView tvAvgValue, @NonNull TextView tvAvgValueUnit,
      @NonNull TextView tvGlucoseGraphLabel, @NonNull TextView tvGlucoseMetricsLabel,
      @NonNull TextView tvHighLabel, @NonNull TextView tvHighProportion,
      @NonNull TextView tvInRangeLabel, @NonNull TextView tvInRangeProportion,
      @NonNull TextView tvInRangeTip, @NonNull TextView tvLageLabel, @NonNull TextView tvLageValue,
      @NonNull TextView tvLageValueUnit, @NonNull TextView tvLast, @NonNull TextView tvLowLabel,
      @NonNull TextView tvLowProportion, @NonNull TextView tvLowTip, @NonNull TextView tvMageLabel,
      @NonNull TextView tvMageValue, @NonNull TextView tvMageValueUnit,
      @NonNull TextView tvModdLabel, @NonNull TextView tvModdValue,
      @NonNull TextView tvModdValueUnit, @NonNull TextView tvNext,
      @NonNull TextView tvTimeInRange, @NonNull TextView tvTimeRange, @NonNull TextView tvTip,
      @NonNull TextView tvVeryHighLabel, @NonNull TextView tvVeryHighProportion,
      @NonNull TextView tvVeryLowLabel, @NonNull TextView tvVeryLowProportion) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgAvg = bgAvg;
    this.bgEmpty = bgEmpty;
    this.bgLage = bgLage;
    this.bgMage = bgMage;
    this.bgModd = bgModd;
    this.chart = chart;
    this.ivFullScreen = ivFullScreen;
    this.llHigh = llHigh;
    this.llInRange = llInRange;
    this.llLow = llLow;
    this.proportionViewHigh = proportionViewHigh;
    this.proportionViewInRange = proportionViewInRange;
    this.proportionViewLow = proportionViewLow;
    this.proportionViewVeryHigh = proportionViewVeryHigh;
    this.proportionViewVeryLow = proportionViewVeryLow;
    this.tvAvgLabel = tvAvgLabel;
    this.tvAvgValue = tvAvgValue;
    this.tvAvgValueUnit = tvAvgValueUnit;
    this.tvGlucoseGraphLabel = tvGlucoseGraphLabel;
    this.tvGlucoseMetricsLabel = tvGlucoseMetricsLabel;
    this.tvHighLabel = tvHighLabel;
    this.tvHighProportion = tvHighProportion;
    this.tvInRangeLabel = tvInRangeLabel;
    this.tvInRangeProportion = tvInRangeProportion;
    this.tvInRangeTip = tvInRangeTip;
    this.tvLageLabel = tvLageLabel;
    this.tvLageValue = tvLageValue;
    this.tvLageValueUnit = tvLageValueUnit;
    this.tvLast = tvLast;
    this.tvLowLabel = tvLowLabel;
    this.tvLowProportion = tvLowProportion;
    this.tvLowTip = tvLowTip;
    this.tvMageLabel = tvMageLabel;
    this.tvMageValue = tvMageValue;
    this.tvMageValueUnit = tvMageValueUnit;
    this.tvModdLabel = tvModdLabel;
    this.tvModdValue = tvModdValue;
    this.tvModdValueUnit = tvModdValueUnit;
    this.tvNext = tvNext;
    this.tvTimeInRange = tvTimeInRange;
    this.tvTimeRange = tvTimeRange;
    this.tvTip = tvTip;
    this.tvVeryHighLabel = tvVeryHighLabel;
    this.tvVeryHighProportion = tvVeryHighProportion;
    this.tvVeryLowLabel = tvVeryLowLabel;
    this.tvVeryLowProportion = tvVeryLowProportion;
  }

  /**
   * Returns the view bind() received; after inflate() this is the layout's own top element, never
   * the parent passed in.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static FragmentFollowDailyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowDailyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout's own root; with true, LayoutInflater would return the
    // parent instead, and the cast in bind() would fail.
    View root = inflater.inflate(R.layout.fragment_follow_daily_record, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind() runs after the attach, so if an id is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any already inflated view as well as the output of inflate(). It needs a
   * NestedScrollView whose descendants include every id looked up below.
   */
  @NonNull
  public static FragmentFollowDailyRecordBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup assigns id before searching, and the lookups run in field order. For example,
    // with bg and bgAvg found but bgEmpty absent, the block is left with id equal to R.id.bgEmpty,
    // and none of the later lookups run.
    missingId: {
      id = R.id.bg;
      // findChildViewById is generic, so the returned view is cast to the declared local type on
      // this assignment.
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bgAvg;
      View bgAvg = ViewBindings.findChildViewById(rootView, id);
      if (bgAvg == null) {
        break missingId;
      }

      id = R.id.bgEmpty;
      View bgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (bgEmpty == null) {
        break missingId;
      }

      id = R.id.bgLage;
      View bgLage = ViewBindings.findChildViewById(rootView, id);
      if (bgLage == null) {
        break missingId;
      }

      id = R.id.bgMage;
      View bgMage = ViewBindings.findChildViewById(rootView, id);
      if (bgMage == null) {
        break missingId;
      }

      id = R.id.bgModd;
      View bgModd = ViewBindings.findChildViewById(rootView, id);
      if (bgModd == null) {
        break missingId;
      }

      id = R.id.chart;
      // An element with this id that is not a LineChart fails the cast here with a
      // ClassCastException, not with the missing-view exception below; the same holds for every
      // typed lookup.
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.ivFullScreen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.llHigh;
      ConstraintLayout llHigh = ViewBindings.findChildViewById(rootView, id);
      if (llHigh == null) {
        break missingId;
      }

      id = R.id.llInRange;
      ConstraintLayout llInRange = ViewBindings.findChildViewById(rootView, id);
      if (llInRange == null) {
        break missingId;
      }

      id = R.id.llLow;
      ConstraintLayout llLow = ViewBindings.findChildViewById(rootView, id);
      if (llLow == null) {
        break missingId;
      }

      id = R.id.proportionViewHigh;
      CustomProportionView proportionViewHigh = ViewBindings.findChildViewById(rootView, id);
      if (proportionViewHigh == null) {
        break missingId;
      }

      id = R.id.proportionViewInRange;
      CustomProportionView proportionViewInRange = ViewBindings.findChildViewById(rootView, id);
      if (proportionViewInRange == null) {
        break missingId;
      }

      id = R.id.proportionViewLow;
      CustomProportionView proportionViewLow = ViewBindings.findChildViewById(rootView, id);
      if (proportionViewLow == null) {
        break missingId;
      }

      id = R.id.proportionViewVeryHigh;
      CustomProportionView proportionViewVeryHigh = ViewBindings.findChildViewById(rootView, id);
      if (proportionViewVeryHigh == null) {
        break missingId;
      }

      id = R.id.proportionViewVeryLow;
      CustomProportionView proportionViewVeryLow = ViewBindings.findChildViewById(rootView, id);
      if (proportionViewVeryLow == null) {
        break missingId;
      }

      id = R.id.tvAvgLabel;
      TextView tvAvgLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgLabel == null) {
        break missingId;
      }

      id = R.id.tvAvgValue;
      TextView tvAvgValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgValue == null) {
        break missingId;
      }

      id = R.id.tvAvgValueUnit;
      TextView tvAvgValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgValueUnit == null) {
        break missingId;
      }

      id = R.id.tvGlucoseGraphLabel;
      TextView tvGlucoseGraphLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseGraphLabel == null) {
        break missingId;
      }

      id = R.id.tvGlucoseMetricsLabel;
      TextView tvGlucoseMetricsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseMetricsLabel == null) {
        break missingId;
      }

      id = R.id.tvHighLabel;
      TextView tvHighLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHighLabel == null) {
        break missingId;
      }

      id = R.id.tvHighProportion;
      TextView tvHighProportion = ViewBindings.findChildViewById(rootView, id);
      if (tvHighProportion == null) {
        break missingId;
      }

      id = R.id.tvInRangeLabel;
      TextView tvInRangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInRangeLabel == null) {
        break missingId;
      }

      id = R.id.tvInRangeProportion;
      TextView tvInRangeProportion = ViewBindings.findChildViewById(rootView, id);
      if (tvInRangeProportion == null) {
        break missingId;
      }

      id = R.id.tvInRangeTip;
      TextView tvInRangeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInRangeTip == null) {
        break missingId;
      }

      id = R.id.tvLageLabel;
      TextView tvLageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLageLabel == null) {
        break missingId;
      }

      id = R.id.tvLageValue;
      TextView tvLageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLageValue == null) {
        break missingId;
      }

      id = R.id.tvLageValueUnit;
      TextView tvLageValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvLageValueUnit == null) {
        break missingId;
      }

      id = R.id.tvLast;
      TextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tvLowLabel;
      TextView tvLowLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLowLabel == null) {
        break missingId;
      }

      id = R.id.tvLowProportion;
      TextView tvLowProportion = ViewBindings.findChildViewById(rootView, id);
      if (tvLowProportion == null) {
        break missingId;
      }

      id = R.id.tvLowTip;
      TextView tvLowTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLowTip == null) {
        break missingId;
      }

      id = R.id.tvMageLabel;
      TextView tvMageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMageLabel == null) {
        break missingId;
      }

      id = R.id.tvMageValue;
      TextView tvMageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMageValue == null) {
        break missingId;
      }

      id = R.id.tvMageValueUnit;
      TextView tvMageValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMageValueUnit == null) {
        break missingId;
      }

      id = R.id.tvModdLabel;
      TextView tvModdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvModdLabel == null) {
        break missingId;
      }

      id = R.id.tvModdValue;
      TextView tvModdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvModdValue == null) {
        break missingId;
      }

      id = R.id.tvModdValueUnit;
      TextView tvModdValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvModdValueUnit == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvTimeInRange;
      TextView tvTimeInRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeInRange == null) {
        break missingId;
      }

      id = R.id.tvTimeRange;
      TextView tvTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvVeryHighLabel;
      TextView tvVeryHighLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVeryHighLabel == null) {
        break missingId;
      }

      id = R.id.tvVeryHighProportion;
      TextView tvVeryHighProportion = ViewBindings.findChildViewById(rootView, id);
      if (tvVeryHighProportion == null) {
        break missingId;
      }

      id = R.id.tvVeryLowLabel;
      TextView tvVeryLowLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVeryLowLabel == null) {
        break missingId;
      }

      // Last lookup in the chain. Adding a view means adding a lookup in this block plus a
      // constructor parameter and a constructor argument in matching positions.
      id = R.id.tvVeryLowProportion;
      TextView tvVeryLowProportion = ViewBindings.findChildViewById(rootView, id);
      if (tvVeryLowProportion == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root cast runs last, so a root of
      // another type throws ClassCastException only after all child lookups have succeeded.
      return new FragmentFollowDailyRecordBinding((NestedScrollView) rootView, bg, bgAvg, bgEmpty,
          bgLage, bgMage, bgModd, chart, ivFullScreen, llHigh, llInRange, llLow,
          proportionViewHigh, proportionViewInRange, proportionViewLow, proportionViewVeryHigh,
          proportionViewVeryLow, tvAvgLabel, tvAvgValue, tvAvgValueUnit, tvGlucoseGraphLabel,
          tvGlucoseMetricsLabel, tvHighLabel, tvHighProportion, tvInRangeLabel,
          tvInRangeProportion, tvInRangeTip, tvLageLabel, tvLageValue, tvLageValueUnit, tvLast,
          tvLowLabel, tvLowProportion, tvLowTip, tvMageLabel, tvMageValue, tvMageValueUnit,
          tvModdLabel, tvModdValue, tvModdValueUnit, tvNext, tvTimeInRange, tvTimeRange, tvTip,
          tvVeryHighLabel, tvVeryHighProportion, tvVeryLowLabel, tvVeryLowProportion);
    }
    // getResourceName converts the int id into its package:type/entry form, such as an entry
    // ending in id/bgEmpty, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller ever holds a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
