/*
 * Holds typed references to five views of the layout_monitor_sensor_init_with_data layout, whose
 * root is a ConstraintLayout. Both inflate methods end in bind, which looks up each child by id in
 * order. bind either returns an instance with every field set or throws for the first id not
 * found. The root itself is not stored as a named child and is reachable only through getRoot.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;

public final class LayoutMonitorSensorInitWithDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchInitCompletedNotify;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvRemainingCountdownTime;

  @NonNull
  public final TextView tvSensorAvailableTime;

  @NonNull
  public final TextView tvSensorInitLabel1;

  private LayoutMonitorSensorInitWithDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat switchInitCompletedNotify, @NonNull TextView tvNotification,
      @NonNull TextView tvRemainingCountdownTime, @NonNull TextView tvSensorAvailableTime,
      @NonNull TextView tvSensorInitLabel1) {
    this.rootView = rootView;
    this.switchInitCompletedNotify = switchInitCompletedNotify;
    this.tvNotification = tvNotification;
    this.tvRemainingCountdownTime = tvRemainingCountdownTime;
    this.tvSensorAvailableTime = tvSensorAvailableTime;
    this.tvSensorInitLabel1 = tvSensorInitLabel1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMonitorSensorInitWithDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMonitorSensorInitWithDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the new root, while the parent
    // still supplies layout params; a true attachToParent then adds the root explicitly and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_monitor_sensor_init_with_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMonitorSensorInitWithDataBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so a break leaves id naming the missing view; if
    // tvSensorAvailableTime is absent, the switch and the first two text views were already found
    // and the exception names tvSensorAvailableTime.
    missingId: {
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

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout, even
      // when all five children were found.
      return new LayoutMonitorSensorInitWithDataBinding((ConstraintLayout) rootView,
          switchInitCompletedNotify, tvNotification, tvRemainingCountdownTime,
          tvSensorAvailableTime, tvSensorInitLabel1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
