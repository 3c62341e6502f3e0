/*
 * Binds the sensor-expired monitor layout: a ConstraintLayout root with one image and one text
 * view. Both inflate methods finish in bind, which finds the two children by id, throws with the
 * name of the first one missing, and wraps them with the root.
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

import com.torrovik.cgm.sejoycgm.R;

public final class LayoutMonitorSensorExpiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvChangeSensor;

  private LayoutMonitorSensorExpiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivProduct, @NonNull TextView tvChangeSensor) {
    this.rootView = rootView;
    this.ivProduct = ivProduct;
    this.tvChangeSensor = tvChangeSensor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMonitorSensorExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach: the caller gets a detached root with no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMonitorSensorExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root, as bind needs; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_monitor_sensor_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMonitorSensorExpiredBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Two lookups: if both views are missing, ivProduct is named, because it is tried first.
    missingId: {
      id = R.id.ivProduct;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tvChangeSensor;
      TextView tvChangeSensor = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeSensor == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast, or it throws ClassCastException.
      return new LayoutMonitorSensorExpiredBinding((ConstraintLayout) rootView, ivProduct,
          tvChangeSensor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, so id is never an id that was found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
