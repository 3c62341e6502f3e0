/*
 * Binds the monitor chart layout: a ConstraintLayout root with an image bg1, a LineChart, a
 * full-screen icon, a SingleChooseConstraintLayout, a SwitchCompat and thirteen text views. Four
 * of the text views are named by hours, and there are value and label pairs for Avg, Max, Min and
 * Tir. inflate builds the view tree and hands its root to bind. bind resolves all eighteen
 * children by id in a fixed order and throws on the first that is absent, so a returned binding
 * has every field non-null.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.SingleChooseConstraintLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.torrovik.cgm.sejoycgm.R;

public final class LayoutMonitorChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Maps to the layout id bg_1; the field name drops the underscore.
   */
  @NonNull
  public final ImageView bg1;

  /**
   * Declared as LineChart, so the element with id chart must be that class or a subclass, or bind
   * fails with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final SingleChooseConstraintLayout layoutSingleChoose;

  @NonNull
  public final SwitchCompat switchPrevious;

  @NonNull
  public final TextView tv12Hours;

  @NonNull
  public final TextView tv24Hours;

  @NonNull
  public final TextView tv3Hours;

  @NonNull
  public final TextView tv6Hours;

  @NonNull
  public final TextView tvAvg;

  @NonNull
  public final TextView tvAvgLabel;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMaxLabel;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvMinLabel;

  @NonNull
  public final TextView tvPrevious;

  @NonNull
  public final TextView tvTir;

  @NonNull
  public final TextView tvTirLabel;

  /**
   * Private: bind is the only caller, and it passes the views in the same order as these
   * parameters.
   */
  private LayoutMonitorChartBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg1,
      @NonNull LineChart chart, @NonNull ImageView ivFullScreen,
      @NonNull SingleChooseConstraintLayout layoutSingleChoose,
      @NonNull SwitchCompat switchPrevious, @NonNull TextView tv12Hours,
      @NonNull TextView tv24Hours, @NonNull TextView tv3Hours, @NonNull TextView tv6Hours,
      @NonNull TextView tvAvg, @NonNull TextView tvAvgLabel, @NonNull TextView tvMax,
      @NonNull TextView tvMaxLabel, @NonNull TextView tvMin, @NonNull TextView tvMinLabel,
      @NonNull TextView tvPrevious, @NonNull TextView tvTir, @NonNull TextView tvTirLabel) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.chart = chart;
    this.ivFullScreen = ivFullScreen;
    this.layoutSingleChoose = layoutSingleChoose;
    this.switchPrevious = switchPrevious;
    this.tv12Hours = tv12Hours;
    this.tv24Hours = tv24Hours;
    this.tv3Hours = tv3Hours;
    this.tv6Hours = tv6Hours;
    this.tvAvg = tvAvg;
    this.tvAvgLabel = tvAvgLabel;
    this.tvMax = tvMax;
    this.tvMaxLabel = tvMaxLabel;
    this.tvMin = tvMin;
    this.tvMinLabel = tvMinLabel;
    this.tvPrevious = tvPrevious;
    this.tvTir = tvTir;
    this.tvTirLabel = tvTirLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMonitorChartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach, so the root comes back detached without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMonitorChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, as bind needs; addView then
    // attaches when asked, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_monitor_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMonitorChartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Eighteen lookups follow, one per field, in the alphabetical order of their ids. The id
    // variable holds the one last tried, so a break reports exactly the view that failed.
    missingId: {
      id = R.id.bg_1;
      // Like every lookup here, the result is cast to the declared type; an element of another
      // class throws ClassCastException rather than breaking out.
      ImageView bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.ivFullScreen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.layoutSingleChoose;
      SingleChooseConstraintLayout layoutSingleChoose = ViewBindings.findChildViewById(rootView, id);
      if (layoutSingleChoose == null) {
        break missingId;
      }

      id = R.id.switchPrevious;
      SwitchCompat switchPrevious = ViewBindings.findChildViewById(rootView, id);
      if (switchPrevious == null) {
        break missingId;
      }

      // The hour views run tv12Hours, tv24Hours, tv3Hours, tv6Hours. If both tv12Hours and
      // tv3Hours are missing, the error names tv12Hours.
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

      id = R.id.tvAvg;
      TextView tvAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvAvg == null) {
        break missingId;
      }

      id = R.id.tvAvgLabel;
      TextView tvAvgLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgLabel == null) {
        break missingId;
      }

      id = R.id.tvMax;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tvMaxLabel;
      TextView tvMaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxLabel == null) {
        break missingId;
      }

      id = R.id.tvMin;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tvMinLabel;
      TextView tvMinLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMinLabel == null) {
        break missingId;
      }

      id = R.id.tvPrevious;
      TextView tvPrevious = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevious == null) {
        break missingId;
      }

      id = R.id.tvTir;
      TextView tvTir = ViewBindings.findChildViewById(rootView, id);
      if (tvTir == null) {
        break missingId;
      }

      id = R.id.tvTirLabel;
      TextView tvTirLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTirLabel == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException; the arguments must follow the constructor's order of nineteen views,
      // root included.
      return new LayoutMonitorChartBinding((ConstraintLayout) rootView, bg1, chart, ivFullScreen,
          layoutSingleChoose, switchPrevious, tv12Hours, tv24Hours, tv3Hours, tv6Hours, tvAvg,
          tvAvgLabel, tvMax, tvMaxLabel, tvMin, tvMinLabel, tvPrevious, tvTir, tvTirLabel);
    }
    // For example, a layout lacking only switchPrevious passes the first four lookups and throws
    // here with the switchPrevious entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
