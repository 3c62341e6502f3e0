/*
 * Binds the views of the activity_home_care_chart_preview layout to typed fields, so callers skip
 * repeated id lookups. Both inflate overloads inflate the layout and pass the root to bind. bind
 * looks up the eight required children by id and builds the binding only when every one is found.
 * The root must be a ConstraintLayout, and it is kept both as the private root that getRoot
 * returns and as the public field main. A child that is missing stops construction with a
 * NullPointerException that names its resource, so a layout edit that drops or renames a view
 * fails at bind time.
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

import com.dallelor.torrovik.widget.SingleChooseConstraintLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityHomeCareChartPreviewBinding implements ViewBinding {
  /**
   * The same object is also exposed as main, because bind casts the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SingleChooseConstraintLayout layoutSingleChoose;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tv12Hours;

  @NonNull
  public final TextView tv24Hours;

  @NonNull
  public final TextView tv3Hours;

  @NonNull
  public final TextView tv6Hours;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind, after every view has been
   * checked as present.
   */
  private ActivityHomeCareChartPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChart chart, @NonNull ImageView ivBack,
      @NonNull SingleChooseConstraintLayout layoutSingleChoose, @NonNull ConstraintLayout main,
      @NonNull TextView tv12Hours, @NonNull TextView tv24Hours, @NonNull TextView tv3Hours,
      @NonNull TextView tv6Hours, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chart = chart;
    this.ivBack = ivBack;
    this.layoutSingleChoose = layoutSingleChoose;
    this.main = main;
    this.tv12Hours = tv12Hours;
    this.tv24Hours = tv24Hours;
    this.tv3Hours = tv3Hours;
    this.tv6Hours = tv6Hours;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeCareChartPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeCareChartPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it, and false for
    // attachToRoot defers attaching so it happens below only when asked.
    View root = inflater.inflate(R.layout.activity_home_care_chart_preview, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true, and that case needs a non-null parent.
      // The one-argument inflate passes null with false, so it never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeCareChartPreviewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutSingleChoose;
      SingleChooseConstraintLayout layoutSingleChoose = ViewBindings.findChildViewById(rootView, id);
      if (layoutSingleChoose == null) {
        break missingId;
      }

      // This is not a lookup but a cast of the root. A root that is not a ConstraintLayout throws
      // ClassCastException here, though only after chart, ivBack and layoutSingleChoose were
      // found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tv12Hours;
      TextView tv12Hours = ViewBindings.findChildViewById(rootView, id);
      if (tv12Hours == null) {
        break missingId;
      }

      id = R.id.tv24Hours;
      TextView tv24Hours = ViewBindings.findChildViewById(rootView, id);
      if (tv24Hours == null) {
        break missingId;
      }

      id = R.id.tv3Hours;
      TextView tv3Hours = ViewBindings.findChildViewById(rootView, id);
      if (tv3Hours == null) {
        break missingId;
      }

      id = R.id.tv6Hours;
      TextView tv6Hours = ViewBindings.findChildViewById(rootView, id);
      if (tv6Hours == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityHomeCareChartPreviewBinding((ConstraintLayout) rootView, chart, ivBack,
          layoutSingleChoose, main, tv12Hours, tv24Hours, tv3Hours, tv6Hours, tvTitle);
    }
    // id still holds the last value assigned before the break. For example, if tv3Hours is absent,
    // id is R.id.tv3Hours and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
