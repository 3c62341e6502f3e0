/*
 * Holds typed references to the views of the layout_monitor_sensor_init layout, whose root is a
 * SwipeRefreshLayout. Both inflate methods end in bind, and bind can also be called on a root that
 * was inflated elsewhere. bind looks up each required child by id in a fixed order. It either
 * returns an instance with every field set or throws, so no field is null once an instance exists.
 * The root is exposed both through getRoot and as refreshLayoutSensorInit, and the two refer to
 * the same object.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;

public final class LayoutMonitorSensorInitBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView ivSensorInitTime;

  @NonNull
  public final ConstraintLayout layoutMonitorSensor;

  @NonNull
  public final SwipeRefreshLayout refreshLayoutSensorInit;

  @NonNull
  public final SwitchCompat switchInitCompletedNotify;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvRemainingCountdownTime;

  @NonNull
  public final TextView tvSensorAvailableTime;

  @NonNull
  public final TextView tvSensorInitLabel1;

  @NonNull
  public final View viewNotification;

  private LayoutMonitorSensorInitBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView ivSensorInitTime, @NonNull ConstraintLayout layoutMonitorSensor,
      @NonNull SwipeRefreshLayout refreshLayoutSensorInit,
      @NonNull SwitchCompat switchInitCompletedNotify, @NonNull TextView tvNotification,
      @NonNull TextView tvRemaining, @NonNull TextView tvRemainingCountdownTime,
      @NonNull TextView tvSensorAvailableTime, @NonNull TextView tvSensorInitLabel1,
      @NonNull View viewNotification) {
    this.rootView = rootView;
    this.ivSensorInitTime = ivSensorInitTime;
    this.layoutMonitorSensor = layoutMonitorSensor;
    this.refreshLayoutSensorInit = refreshLayoutSensorInit;
    this.switchInitCompletedNotify = switchInitCompletedNotify;
    this.tvNotification = tvNotification;
    this.tvRemaining = tvRemaining;
    this.tvRemainingCountdownTime = tvRemainingCountdownTime;
    this.tvSensorAvailableTime = tvSensorAvailableTime;
    this.tvSensorInitLabel1 = tvSensorInitLabel1;
    this.viewNotification = viewNotification;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMonitorSensorInitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMonitorSensorInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from the parent and return the inflated root rather than the parent, and attaching is then
    // done by hand. When attachToParent is true the parent must be non-null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.layout_monitor_sensor_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMonitorSensorInitBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so on a break it holds the id that could not be found; for
    // example, if tvRemaining is absent, id equals R.id.tvRemaining and the message reads like
    // Missing required view with ID: com.torrovik.cgm.sejoycgm:id/tvRemaining.
    missingId: {
      id = R.id.ivSensorInitTime;
      ImageView ivSensorInitTime = ViewBindings.findChildViewById(rootView, id);
      if (ivSensorInitTime == null) {
        break missingId;
      }

      id = R.id.layoutMonitorSensor;
      ConstraintLayout layoutMonitorSensor = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonitorSensor == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so this view is taken as the root itself;
      // the cast throws ClassCastException if the root is not a SwipeRefreshLayout.
      SwipeRefreshLayout refreshLayoutSensorInit = (SwipeRefreshLayout) rootView;

      id = R.id.switchInitCompletedNotify;
      SwitchCompat switchInitCompletedNotify = ViewBindings.findChildViewById(rootView, id);
      if (switchInitCompletedNotify == null) {
        break missingId;
      }

      id = R.id.tvNotification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tvRemaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.tvRemainingCountdownTime;
      TextView tvRemainingCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingCountdownTime == null) {
        break missingId;
      }

      id = R.id.tvSensorAvailableTime;
      TextView tvSensorAvailableTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorAvailableTime == null) {
        break missingId;
      }

      id = R.id.tvSensorInitLabel1;
      TextView tvSensorInitLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorInitLabel1 == null) {
        break missingId;
      }

      id = R.id.viewNotification;
      View viewNotification = ViewBindings.findChildViewById(rootView, id);
      if (viewNotification == null) {
        break missingId;
      }

      return new LayoutMonitorSensorInitBinding((SwipeRefreshLayout) rootView, ivSensorInitTime,
          layoutMonitorSensor, refreshLayoutSensorInit, switchInitCompletedNotify, tvNotification,
          tvRemaining, tvRemainingCountdownTime, tvSensorAvailableTime, tvSensorInitLabel1,
          viewNotification);
    }
    // Reached only through a break, after the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
