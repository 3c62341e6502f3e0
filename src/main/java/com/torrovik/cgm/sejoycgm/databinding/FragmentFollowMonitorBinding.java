/*
 * Binds the follow-monitor layout, whose root is a SwipeRefreshLayout, to a holder of typed
 * references: a RecyclerView plus three included sub-layouts, each exposed through its own binding
 * object rather than as a plain view. Both inflate overloads end in bind, which finds each child
 * by id in order and wraps each included section by calling its binding class's bind on the found
 * view. It throws naming the first absent id. The root serves twice, as the result of getRoot and
 * as the swipeRefreshLayout field.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;

public final class FragmentFollowMonitorBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LayoutMonitorChartBinding layoutIncludeChart;

  @NonNull
  public final LayoutMonitorTodayTirBinding layoutIncludeTodayTir;

  @NonNull
  public final LayoutMonitorSensorNormalBinding layoutMonitor;

  @NonNull
  public final RecyclerView rvTodayEvent;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentFollowMonitorBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LayoutMonitorChartBinding layoutIncludeChart,
      @NonNull LayoutMonitorTodayTirBinding layoutIncludeTodayTir,
      @NonNull LayoutMonitorSensorNormalBinding layoutMonitor, @NonNull RecyclerView rvTodayEvent,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.layoutIncludeChart = layoutIncludeChart;
    this.layoutIncludeTodayTir = layoutIncludeTodayTir;
    this.layoutMonitor = layoutMonitor;
    this.rvTodayEvent = rvTodayEvent;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root and not the parent. Attaching
    // happens afterward and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_follow_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowMonitorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layoutIncludeChart;
      // Included layouts are looked up as plain View because only the id of their root is used
      // here.
      View layoutIncludeChart = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncludeChart == null) {
        break missingId;
      }
      // The found include root is handed to the included layout's own binding class, so its inner
      // views are reached through the fields of layoutIncludeChart.
      LayoutMonitorChartBinding binding_layoutIncludeChart = LayoutMonitorChartBinding.bind(layoutIncludeChart);

      id = R.id.layoutIncludeTodayTir;
      View layoutIncludeTodayTir = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncludeTodayTir == null) {
        break missingId;
      }
      LayoutMonitorTodayTirBinding binding_layoutIncludeTodayTir = LayoutMonitorTodayTirBinding.bind(layoutIncludeTodayTir);

      id = R.id.layoutMonitor;
      View layoutMonitor = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonitor == null) {
        break missingId;
      }
      LayoutMonitorSensorNormalBinding binding_layoutMonitor = LayoutMonitorSensorNormalBinding.bind(layoutMonitor);

      id = R.id.rvTodayEvent;
      RecyclerView rvTodayEvent = ViewBindings.findChildViewById(rootView, id);
      if (rvTodayEvent == null) {
        break missingId;
      }

      // The root is not searched for, since the child lookup only scans below the root. The cast
      // means this binding requires a SwipeRefreshLayout root.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentFollowMonitorBinding((SwipeRefreshLayout) rootView,
          binding_layoutIncludeChart, binding_layoutIncludeTodayTir, binding_layoutMonitor,
          rvTodayEvent, swipeRefreshLayout);
    }
    // Reached only through a break; id still holds whichever of the four lookups returned null
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
