/*
 * Binds the daily-record layout, a SwipeRefreshLayout holding a LineChart, two image views and
 * twelve text views, to a holder with one final typed field per view. Both inflate overloads end
 * in bind, which resolves ids in the order the fields are declared and stops at the first absent
 * view, throwing with its resource name. Only the chart, image and text views are found by id. The
 * swipeRefreshLayout field is the root itself, so getRoot and that field return the same object.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.torrovik.cgm.sejoycgm.R;

public final class FragmentHomeCareDailyRecordBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The Java name drops the underscore of the layout id bg_1, as the lookup in bind shows, so
   * search the layout for bg_1 rather than bg1.
   */
  @NonNull
  public final ImageView bg1;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvAvg;

  @NonNull
  public final TextView tvAvgLabel;

  @NonNull
  public final TextView tvGlucoseGraphLabel;

  @NonNull
  public final TextView tvLast;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMaxLabel;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvMinLabel;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTimeRange;

  @NonNull
  public final TextView tvTir;

  @NonNull
  public final TextView tvTirLabel;

  /**
   * Takes the root twice, as rootView and as swipeRefreshLayout, because bind passes the same
   * object for both.
   */
  private FragmentHomeCareDailyRecordBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView bg1, @NonNull LineChart chart, @NonNull ImageView ivFullScreen,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvAvg,
      @NonNull TextView tvAvgLabel, @NonNull TextView tvGlucoseGraphLabel, @NonNull TextView tvLast,
      @NonNull TextView tvMax, @NonNull TextView tvMaxLabel, @NonNull TextView tvMin,
      @NonNull TextView tvMinLabel, @NonNull TextView tvNext, @NonNull TextView tvTimeRange,
      @NonNull TextView tvTir, @NonNull TextView tvTirLabel) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.chart = chart;
    this.ivFullScreen = ivFullScreen;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvAvg = tvAvg;
    this.tvAvgLabel = tvAvgLabel;
    this.tvGlucoseGraphLabel = tvGlucoseGraphLabel;
    this.tvLast = tvLast;
    this.tvMax = tvMax;
    this.tvMaxLabel = tvMaxLabel;
    this.tvMin = tvMin;
    this.tvMinLabel = tvMinLabel;
    this.tvNext = tvNext;
    this.tvTimeRange = tvTimeRange;
    this.tvTir = tvTir;
    this.tvTirLabel = tvTirLabel;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCareDailyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCareDailyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the layout root itself. With true it would return the
    // parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_home_care_daily_record, parent, false);
    // Attaching is a separate step that calls addView on parent, so passing true with a null
    // parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCareDailyRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so whenever a lookup returns null the id
      // needed for the error message is already in place.
      id = R.id.bg_1;
      ImageView bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.chart;
      // The lookup only checks that the view is present. A view of another class under this id
      // would fail with ClassCastException at this assignment.
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.ivFullScreen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      // Taken by cast instead of lookup because findChildViewById searches only below the root. A
      // root of any other type throws ClassCastException here, before the remaining text views are
      // checked.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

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

      id = R.id.tvGlucoseGraphLabel;
      TextView tvGlucoseGraphLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseGraphLabel == null) {
        break missingId;
      }

      id = R.id.tvLast;
      TextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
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

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvTimeRange;
      TextView tvTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange == null) {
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

      // Reaching this return means all fifteen lookups succeeded, so no constructor argument is
      // null.
      return new FragmentHomeCareDailyRecordBinding((SwipeRefreshLayout) rootView, bg1, chart,
          ivFullScreen, swipeRefreshLayout, tvAvg, tvAvgLabel, tvGlucoseGraphLabel, tvLast, tvMax,
          tvMaxLabel, tvMin, tvMinLabel, tvNext, tvTimeRange, tvTir, tvTirLabel);
    }
    // Only reached through a break. The resource name identifies the first missing view; for
    // example, if every other view was found, it names the tvTirLabel entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
