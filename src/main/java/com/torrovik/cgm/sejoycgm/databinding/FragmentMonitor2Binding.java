/*
 * Binds the views of the fragment_monitor_2 layout to typed fields, including two included
 * sub-layouts that are wrapped in their own binding objects. Both inflate overloads inflate the
 * layout and pass it to bind. bind looks up each required id in order, binds the two includes
 * through the nested bindings' bind methods, and hands everything to the private constructor. A
 * missing id ends binding with a NullPointerException naming that resource. The two ViewStub
 * fields hold the stubs themselves, not any content they later inflate.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.CustomNestScrollView;
import com.torrovik.cgm.sejoycgm.R;

public final class FragmentMonitor2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLineTop;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivScrollBackground;

  /**
   * Holds the nested binding for the included chart layout rather than the include's root view;
   * reach the chart's views through this object.
   */
  @NonNull
  public final LayoutMonitorChartBinding layoutIncludeChart;

  /**
   * Nested binding for the included layout handled by LayoutMonitorTodayTirBinding, built the same
   * way as layoutIncludeChart.
   */
  @NonNull
  public final LayoutMonitorTodayTirBinding layoutIncludeTodayTir;

  @NonNull
  public final FrameLayout layoutMonitor;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final LinearLayoutCompat layoutTips;

  @NonNull
  public final SwipeRefreshLayout refreshLayoutDataLayout;

  @NonNull
  public final RecyclerView rvTodayEvent;

  @NonNull
  public final CustomNestScrollView scrollView;

  @NonNull
  public final TextView tvConnectState;

  /**
   * References the stub itself. Once a ViewStub inflates, it removes itself from the view tree, so
   * this field then points at a detached view.
   */
  @NonNull
  public final ViewStub viewStubNoSensor;

  @NonNull
  public final ViewStub viewStubSensorInit;

  /**
   * Parameters follow field order after the root, and bind passes them by position, so both must
   * change together.
   */
  private FragmentMonitor2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLineTop, @NonNull ImageView ivLogo, @NonNull ImageView ivMessage,
      @NonNull ImageView ivScrollBackground, @NonNull LayoutMonitorChartBinding layoutIncludeChart,
      @NonNull LayoutMonitorTodayTirBinding layoutIncludeTodayTir,
      @NonNull FrameLayout layoutMonitor, @NonNull ConstraintLayout layoutParent,
      @NonNull LinearLayoutCompat layoutTips,
      @NonNull SwipeRefreshLayout refreshLayoutDataLayout, @NonNull RecyclerView rvTodayEvent,
      @NonNull CustomNestScrollView scrollView, @NonNull TextView tvConnectState,
      @NonNull ViewStub viewStubNoSensor, @NonNull ViewStub viewStubSensorInit) {
    this.rootView = rootView;
    this.guideLineTop = guideLineTop;
    this.ivLogo = ivLogo;
    this.ivMessage = ivMessage;
    this.ivScrollBackground = ivScrollBackground;
    this.layoutIncludeChart = layoutIncludeChart;
    this.layoutIncludeTodayTir = layoutIncludeTodayTir;
    this.layoutMonitor = layoutMonitor;
    this.layoutParent = layoutParent;
    this.layoutTips = layoutTips;
    this.refreshLayoutDataLayout = refreshLayoutDataLayout;
    this.rvTodayEvent = rvTodayEvent;
    this.scrollView = scrollView;
    this.tvConnectState = tvConnectState;
    this.viewStubNoSensor = viewStubNoSensor;
    this.viewStubSensorInit = viewStubSensorInit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonitor2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonitor2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams suited to parent without
    // attaching it. parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_monitor_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonitor2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each failed lookup breaks to the throw with id still holding the failed id. For example, if
    // layoutMonitor were absent, id equals R.id.layoutMonitor when the break runs, and the message
    // names it.
    missingId: {
      id = R.id.guideLineTop;
      Guideline guideLineTop = ViewBindings.findChildViewById(rootView, id);
      if (guideLineTop == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivScrollBackground;
      ImageView ivScrollBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivScrollBackground == null) {
        break missingId;
      }

      id = R.id.layoutIncludeChart;
      // Looked up as plain View because the include's root type belongs to the nested layout; here
      // only the id must exist.
      View layoutIncludeChart = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncludeChart == null) {
        break missingId;
      }
      // The include is bound immediately, before later ids are checked. The nested bind receives
      // the include's root, so its own ids are searched only inside that subtree.
      LayoutMonitorChartBinding binding_layoutIncludeChart = LayoutMonitorChartBinding.bind(layoutIncludeChart);

      id = R.id.layoutIncludeTodayTir;
      View layoutIncludeTodayTir = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncludeTodayTir == null) {
        break missingId;
      }
      LayoutMonitorTodayTirBinding binding_layoutIncludeTodayTir = LayoutMonitorTodayTirBinding.bind(layoutIncludeTodayTir);

      id = R.id.layoutMonitor;
      FrameLayout layoutMonitor = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonitor == null) {
        break missingId;
      }

      id = R.id.layoutParent;
      ConstraintLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.layoutTips;
      LinearLayoutCompat layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.refreshLayoutDataLayout;
      SwipeRefreshLayout refreshLayoutDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayoutDataLayout == null) {
        break missingId;
      }

      id = R.id.rvTodayEvent;
      RecyclerView rvTodayEvent = ViewBindings.findChildViewById(rootView, id);
      if (rvTodayEvent == null) {
        break missingId;
      }

      id = R.id.scrollView;
      CustomNestScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvConnectState;
      TextView tvConnectState = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.viewStubNoSensor;
      // Stubs are found only while they are still in the tree, as they are right after inflate. A
      // tree whose stub has already inflated may no longer hold a ViewStub under this id.
      ViewStub viewStubNoSensor = ViewBindings.findChildViewById(rootView, id);
      if (viewStubNoSensor == null) {
        break missingId;
      }

      id = R.id.viewStubSensorInit;
      ViewStub viewStubSensorInit = ViewBindings.findChildViewById(rootView, id);
      if (viewStubSensorInit == null) {
        break missingId;
      }

      // Passes the nested binding objects, not the include views, to match the field types; the
      // root cast requires the layout's top element to be a ConstraintLayout.
      return new FragmentMonitor2Binding((ConstraintLayout) rootView, guideLineTop, ivLogo,
          ivMessage, ivScrollBackground, binding_layoutIncludeChart, binding_layoutIncludeTodayTir,
          layoutMonitor, layoutParent, layoutTips, refreshLayoutDataLayout, rvTodayEvent, scrollView,
          tvConnectState, viewStubNoSensor, viewStubSensorInit);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name of the
    // failed id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
