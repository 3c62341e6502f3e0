/*
 * Binds the chart preview screen's views to typed final fields: a LineChart, a back ImageView, a
 * SingleChooseConstraintLayout, four hour TextViews and a title. Callers inflate through inflate
 * or pass an existing root to bind, and both paths go through bind's ordered lookups. The first
 * missing view stops the run with a NullPointerException that names its resource. When all eight
 * lookups succeed, the private constructor stores each reference, and the ConstraintLayout root
 * serves as both getRoot and main.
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

public final class ActivityChartPreviewBinding implements ViewBinding {
  /**
   * Root view given to bind; the same object stored in main.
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

  private ActivityChartPreviewBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityChartPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout params are not set by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when a parent is given; the
    // parent then only shapes layout params.
    View root = inflater.inflate(R.layout.activity_chart_preview, parent, false);
    // Attaching needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChartPreviewBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the throw below can name whichever lookup failed first.
    int id;
    // Any null lookup breaks out to the throw; the return inside is reached only when none is
    // null.
    missingId: {
      id = R.id.chart;
      // The cast to LineChart happens on assignment, so a view of another class with this id
      // throws ClassCastException instead of the missing-view error.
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

      // The root cast directly, with no lookup and no change to id; a root of another class throws
      // ClassCastException.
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

      // Called only after all eight lookups succeed, passing the root twice, as rootView and as
      // main.
      return new ActivityChartPreviewBinding((ConstraintLayout) rootView, chart, ivBack,
          layoutSingleChoose, main, tv12Hours, tv24Hours, tv3Hours, tv6Hours, tvTitle);
    }
    // Example: with chart, ivBack and layoutSingleChoose found but tv12Hours missing, id is
    // R.id.tv12Hours here, so its name goes into the message and the remaining four lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
