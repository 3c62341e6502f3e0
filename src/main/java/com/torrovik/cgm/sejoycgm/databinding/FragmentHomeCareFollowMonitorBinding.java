/*
 * Binds the home-care follow-monitor layout, a SwipeRefreshLayout root with two included sections,
 * to a holder that exposes each section through its own binding class. Both inflate overloads end
 * in bind. It finds both include roots by id, binds each with its layout's binding class, and
 * throws naming the first id not found. The root is reused as the swipeRefreshLayout field.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;

public final class FragmentHomeCareFollowMonitorBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LayoutMonitorChartBinding layoutIncludeChart;

  @NonNull
  public final LayoutMonitorSensorNormalBinding layoutMonitor;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * bind passes the same root object as both rootView and swipeRefreshLayout.
   */
  private FragmentHomeCareFollowMonitorBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LayoutMonitorChartBinding layoutIncludeChart,
      @NonNull LayoutMonitorSensorNormalBinding layoutMonitor,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.layoutIncludeChart = layoutIncludeChart;
    this.layoutMonitor = layoutMonitor;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCareFollowMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCareFollowMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root rather than the parent. Attaching
    // afterward needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_care_follow_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCareFollowMonitorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layoutIncludeChart;
      View layoutIncludeChart = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncludeChart == null) {
        break missingId;
      }
      // Views inside the chart section are reached through this nested binding; the lookup above
      // only ensured that the include root exists.
      LayoutMonitorChartBinding binding_layoutIncludeChart = LayoutMonitorChartBinding.bind(layoutIncludeChart);

      id = R.id.layoutMonitor;
      View layoutMonitor = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonitor == null) {
        break missingId;
      }
      LayoutMonitorSensorNormalBinding binding_layoutMonitor = LayoutMonitorSensorNormalBinding.bind(layoutMonitor);

      // The root is cast rather than searched for because the child lookup starts below it. A root
      // that is not a SwipeRefreshLayout throws ClassCastException here.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentHomeCareFollowMonitorBinding((SwipeRefreshLayout) rootView,
          binding_layoutIncludeChart, binding_layoutMonitor, swipeRefreshLayout);
    }
    // id holds layoutIncludeChart or layoutMonitor, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
