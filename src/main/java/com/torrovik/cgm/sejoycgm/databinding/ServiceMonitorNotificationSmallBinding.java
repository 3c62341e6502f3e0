/*
 * Gives typed access to the nine child views of the service_monitor_notification_small layout,
 * whose root is a FrameLayout. inflate inflates the layout without attaching it, optionally adds
 * it to a parent, and passes the root to bind. bind finds ivTrend, layoutInit, layoutMonitor,
 * tvInitLabel, tvInitOkTime, tvTime, tvTimeLabel, tvUnit and tvValue in that order and throws a
 * NullPointerException naming the first missing id. All nine must be found before the private
 * constructor runs, so no field of an instance is null. The ids ivTrend, tvTime, tvTimeLabel,
 * tvUnit and tvValue are the same R.id values used by the larger notification binding.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;

public final class ServiceMonitorNotificationSmallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivTrend;

  /**
   * layoutInit and layoutMonitor are typed as LinearLayout, so a layout that gives either id to a
   * different view type makes the lookup fail with a ClassCastException rather than returning
   * null.
   */
  @NonNull
  public final LinearLayout layoutInit;

  @NonNull
  public final LinearLayout layoutMonitor;

  @NonNull
  public final TextView tvInitLabel;

  @NonNull
  public final TextView tvInitOkTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeLabel;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  /**
   * Private, so only bind creates instances. Seven parameters share the TextView type and two
   * share LinearLayout, so their order must match the call in bind or views bind to the wrong
   * fields without a compile error.
   */
  private ServiceMonitorNotificationSmallBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivTrend, @NonNull LinearLayout layoutInit,
      @NonNull LinearLayout layoutMonitor, @NonNull TextView tvInitLabel,
      @NonNull TextView tvInitOkTime, @NonNull TextView tvTime, @NonNull TextView tvTimeLabel,
      @NonNull TextView tvUnit, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivTrend = ivTrend;
    this.layoutInit = layoutInit;
    this.layoutMonitor = layoutMonitor;
    this.tvInitLabel = tvInitLabel;
    this.tvInitOkTime = tvInitOkTime;
    this.tvTime = tvTime;
    this.tvTimeLabel = tvTimeLabel;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceMonitorNotificationSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceMonitorNotificationSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attachToRoot false, inflate returns this
    // layout's root, which bind then casts to FrameLayout.
    View root = inflater.inflate(R.layout.service_monitor_notification_small, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceMonitorNotificationSmallBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported.
    int id;
    missingId: {
      id = R.id.ivTrend;
      ImageView ivTrend = ViewBindings.findChildViewById(rootView, id);
      if (ivTrend == null) {
        break missingId;
      }

      // The two containers are checked right after ivTrend and before any text view, so if
      // layoutInit is missing, the error names it even when tvValue is also absent.
      id = R.id.layoutInit;
      LinearLayout layoutInit = ViewBindings.findChildViewById(rootView, id);
      if (layoutInit == null) {
        break missingId;
      }

      id = R.id.layoutMonitor;
      LinearLayout layoutMonitor = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonitor == null) {
        break missingId;
      }

      id = R.id.tvInitLabel;
      TextView tvInitLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInitLabel == null) {
        break missingId;
      }

      id = R.id.tvInitOkTime;
      TextView tvInitOkTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInitOkTime == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeLabel;
      TextView tvTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed, so a root that is not a FrameLayout
      // fails here with a ClassCastException.
      return new ServiceMonitorNotificationSmallBinding((FrameLayout) rootView, ivTrend,
          layoutInit, layoutMonitor, tvInitLabel, tvInitOkTime, tvTime, tvTimeLabel, tvUnit,
          tvValue);
    }
    // id still holds the last id tried; for a missing tvInitOkTime, getResourceName gives a name
    // ending in ":id/tvInitOkTime", which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
