/*
 * Binds the no-sensor monitor layout: an image, a text view, and the root ConstraintLayout exposed
 * a second time as layoutMonitorNoSensor. bind looks up the two children and throws on the first
 * one absent. The root field needs no lookup, so it can never be the reported view.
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

public final class LayoutMonitorNoSensorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSensor;

  /**
   * The same object as rootView, taken from the root cast in bind rather than by a lookup, so it
   * has no null check.
   */
  @NonNull
  public final ConstraintLayout layoutMonitorNoSensor;

  @NonNull
  public final TextView tvNewSensor;

  private LayoutMonitorNoSensorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSensor, @NonNull ConstraintLayout layoutMonitorNoSensor,
      @NonNull TextView tvNewSensor) {
    this.rootView = rootView;
    this.ivSensor = ivSensor;
    this.layoutMonitorNoSensor = layoutMonitorNoSensor;
    this.tvNewSensor = tvNewSensor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMonitorNoSensorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach yield a detached root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMonitorNoSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout's root for bind; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_monitor_no_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMonitorNoSensorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivSensor;
      ImageView ivSensor = ViewBindings.findChildViewById(rootView, id);
      if (ivSensor == null) {
        break missingId;
      }

      // Assigned by casting the root, so no break is possible here, and id still holds ivSensor's
      // id until the next lookup.
      ConstraintLayout layoutMonitorNoSensor = (ConstraintLayout) rootView;

      id = R.id.tvNewSensor;
      TextView tvNewSensor = ViewBindings.findChildViewById(rootView, id);
      if (tvNewSensor == null) {
        break missingId;
      }

      return new LayoutMonitorNoSensorBinding((ConstraintLayout) rootView, ivSensor,
          layoutMonitorNoSensor, tvNewSensor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
