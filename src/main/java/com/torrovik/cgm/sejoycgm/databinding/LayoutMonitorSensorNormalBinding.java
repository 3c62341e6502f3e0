/*
 * Holds typed references to seven views of the layout_monitor_sensor_normal layout, a trend image
 * and six text views, under a ConstraintLayout root. inflate builds the hierarchy and passes it to
 * bind, and bind can also be called on a root inflated elsewhere. bind checks every child in a
 * fixed order and fails on the first missing one, so a returned instance never holds a null field.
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

public final class LayoutMonitorSensorNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTrend;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvDaysUnit;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvValueTime;

  /**
   * Private so that instances come only from bind, after all lookups succeed.
   */
  private LayoutMonitorSensorNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTrend, @NonNull TextView tvDays, @NonNull TextView tvDaysUnit,
      @NonNull TextView tvRemaining, @NonNull TextView tvUnit, @NonNull TextView tvValue,
      @NonNull TextView tvValueTime) {
    this.rootView = rootView;
    this.ivTrend = ivTrend;
    this.tvDays = tvDays;
    this.tvDaysUnit = tvDaysUnit;
    this.tvRemaining = tvRemaining;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
    this.tvValueTime = tvValueTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMonitorSensorNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMonitorSensorNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root because attachToRoot is false; attaching, when requested, happens
    // on the next lines and requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_monitor_sensor_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMonitorSensorNormalBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the value assigned just before the failed lookup; with ivTrend
    // and tvDays present but tvDaysUnit absent, the exception names tvDaysUnit and no later view
    // is looked up.
    missingId: {
      id = R.id.ivTrend;
      ImageView ivTrend = ViewBindings.findChildViewById(rootView, id);
      if (ivTrend == null) {
        break missingId;
      }

      id = R.id.tvDays;
      TextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvDaysUnit;
      TextView tvDaysUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysUnit == null) {
        break missingId;
      }

      id = R.id.tvRemaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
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

      id = R.id.tvValueTime;
      TextView tvValueTime = ViewBindings.findChildViewById(rootView, id);
      if (tvValueTime == null) {
        break missingId;
      }

      return new LayoutMonitorSensorNormalBinding((ConstraintLayout) rootView, ivTrend, tvDays,
          tvDaysUnit, tvRemaining, tvUnit, tvValue, tvValueTime);
    }
    // getResourceName turns the numeric id into package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
