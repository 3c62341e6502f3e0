/*
 * Gives typed access to the views of the layout_monitor_today_tir layout through final fields, so
 * callers avoid repeated id lookups. Callers either call inflate, which inflates the layout
 * without attaching it, optionally adds it to a parent, and passes the root to bind, or call bind
 * directly on a root that is already inflated. bind looks up the nineteen child views by id in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. The private
 * constructor runs only after all nineteen are found, so every field of a built instance is
 * non-null and the root has been cast to ConstraintLayout.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.CustomProportionView;
import com.torrovik.cgm.sejoycgm.R;

/**
 * Holds only final view references set once at construction and never looked up again, so a child
 * view replaced in the tree after bind is not reflected here.
 */
public final class LayoutMonitorTodayTirBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the only child that is not a TextView, and bind checks it first, so if it is absent
   * the error names it even when other views are missing too.
   */
  @NonNull
  public final CustomProportionView proportionViewTodayTir;

  @NonNull
  public final TextView tvTodayTirGoal;

  /**
   * The High, Low, VeryHigh and VeryLow groups each have a Label, Proportion and ValueUnit view;
   * adding a view means adding a field, a constructor parameter, an assignment and a lookup in
   * bind, all in matching positions.
   */
  @NonNull
  public final TextView tvTodayTirHighLabel;

  @NonNull
  public final TextView tvTodayTirHighProportion;

  @NonNull
  public final TextView tvTodayTirHighValueUnit;

  @NonNull
  public final TextView tvTodayTirLowLabel;

  @NonNull
  public final TextView tvTodayTirLowProportion;

  @NonNull
  public final TextView tvTodayTirLowValueUnit;

  @NonNull
  public final TextView tvTodayTirRange;

  @NonNull
  public final TextView tvTodayTirTip;

  @NonNull
  public final TextView tvTodayTirTitle;

  @NonNull
  public final TextView tvTodayTirUnit;

  @NonNull
  public final TextView tvTodayTirValue;

  @NonNull
  public final TextView tvTodayTirVeryHighLabel;

  @NonNull
  public final TextView tvTodayTirVeryHighProportion;

  @NonNull
  public final TextView tvTodayTirVeryHighValueUnit;

  @NonNull
  public final TextView tvTodayTirVeryLowLabel;

  @NonNull
  public final TextView tvTodayTirVeryLowProportion;

  @NonNull
  public final TextView tvTodayTirVeryLowValueUnit;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Eighteen
   * parameters share the TextView type, so swapping two arguments in bind's call still compiles
   * but binds the wrong views to those fields.
   */
  private LayoutMonitorTodayTirBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomProportionView proportionViewTodayTir, @NonNull TextView tvTodayTirGoal,
      @NonNull TextView tvTodayTirHighLabel, @NonNull TextView tvTodayTirHighProportion,
      @NonNull TextView tvTodayTirHighValueUnit, @NonNull TextView tvTodayTirLowLabel,
      @NonNull TextView tvTodayTirLowProportion, @NonNull TextView tvTodayTirLowValueUnit,
      @NonNull TextView tvTodayTirRange, @NonNull TextView tvTodayTirTip,
      @NonNull TextView tvTodayTirTitle, @NonNull TextView tvTodayTirUnit,
      @NonNull TextView tvTodayTirValue, @NonNull TextView tvTodayTirVeryHighLabel,
      @NonNull TextView tvTodayTirVeryHighProportion, @NonNull TextView tvTodayTirVeryHighValueUnit,
      @NonNull TextView tvTodayTirVeryLowLabel, @NonNull TextView tvTodayTirVeryLowProportion,
      @NonNull TextView tvTodayTirVeryLowValueUnit) {
    this.rootView = rootView;
    this.proportionViewTodayTir = proportionViewTodayTir;
    this.tvTodayTirGoal = tvTodayTirGoal;
    this.tvTodayTirHighLabel = tvTodayTirHighLabel;
    this.tvTodayTirHighProportion = tvTodayTirHighProportion;
    this.tvTodayTirHighValueUnit = tvTodayTirHighValueUnit;
    this.tvTodayTirLowLabel = tvTodayTirLowLabel;
    this.tvTodayTirLowProportion = tvTodayTirLowProportion;
    this.tvTodayTirLowValueUnit = tvTodayTirLowValueUnit;
    this.tvTodayTirRange = tvTodayTirRange;
    this.tvTodayTirTip = tvTodayTirTip;
    this.tvTodayTirTitle = tvTodayTirTitle;
    this.tvTodayTirUnit = tvTodayTirUnit;
    this.tvTodayTirValue = tvTodayTirValue;
    this.tvTodayTirVeryHighLabel = tvTodayTirVeryHighLabel;
    this.tvTodayTirVeryHighProportion = tvTodayTirVeryHighProportion;
    this.tvTodayTirVeryHighValueUnit = tvTodayTirVeryHighValueUnit;
    this.tvTodayTirVeryLowLabel = tvTodayTirVeryLowLabel;
    this.tvTodayTirVeryLowProportion = tvTodayTirVeryLowProportion;
    this.tvTodayTirVeryLowValueUnit = tvTodayTirVeryLowValueUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that was passed to bind, so no cast is needed at call sites.
    return rootView;
  }

  @NonNull
  public static LayoutMonitorTodayTirBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes take effect only once the root is added to a parent that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMonitorTodayTirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params, and makes
    // inflate return the inflated root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.layout_monitor_today_tir, parent, false);
    // Attaching happens here instead of inside inflate, so the returned root is the same in both
    // cases; a true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMonitorTodayTirBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported.
    int id;
    missingId: {
      // Lookups run in field order, and each one overwrites id before searching. For example, if
      // only tvTodayTirTip were missing, the first nine lookups would succeed and the tenth would
      // break out with id set to R.id.tvTodayTirTip.
      id = R.id.proportionViewTodayTir;
      CustomProportionView proportionViewTodayTir = ViewBindings.findChildViewById(rootView, id);
      if (proportionViewTodayTir == null) {
        break missingId;
      }

      id = R.id.tvTodayTirGoal;
      TextView tvTodayTirGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTirGoal == null) {
        break missingId;
      }

      id = R.id.tvTodayTirHighLabel;
      TextView tvTodayTirHighLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTirHighLabel == null) {
        break missingId;
      }

      id = R.id.tvTodayTirHighProportion;
      TextView tvTodayTirHighProportion = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTirHighProportion == null) {
        break missingId;
      }

      id = R.id.tvTodayTirHighValueUnit;
      TextView tvTodayTirHighValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTirHighValueUnit == null) {
        break missingId;
      }

      id = R.id.tvTodayTirLowLabel;
      TextView tvTodayTirLowLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTirLowLabel == null) {
        break missingId;
      }

      id = R.id.tvTodayTirLowProportion;
      TextView tvTodayTirLowProportion = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTirLowProportion == null) {
        break missingId;
      }

      id = R.id.tvTodayTirLowValueUnit;
      TextView tvTodayTirLowValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTirLowValueUnit == null) {
        break missingId;
      }

      id = R.id.tvTodayTirRange;
      TextView tvTodayTirRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTirRange == null) {
        break missingId;
      }

      id = R.id.tvTodayTirTip;
      TextView tvTodayTirTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTirTip == null) {
        break missingId;
      }

      id = R.id.tvTodayTirTitle;
      TextView tvTodayTirTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTirTitle == null) {
        break missingId;
      }

      id = R.id.tvTodayTirUnit;
      TextView tvTodayTirUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTirUnit == null) {
        break missingId;
      }

      id = R.id.tvTodayTirValue;
      TextView tvTodayTirValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTirValue == null) {
        break missingId;
      }

      id = R.id.tvTodayTirVeryHighLabel;
      TextView tvTodayTirVeryHighLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTirVeryHighLabel == null) {
        break missingId;
      }

      id = R.id.tvTodayTirVeryHighProportion;
      TextView tvTodayTirVeryHighProportion = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTirVeryHighProportion == null) {
        break missingId;
      }

      id = R.id.tvTodayTirVeryHighValueUnit;
      TextView tvTodayTirVeryHighValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTirVeryHighValueUnit == null) {
        break missingId;
      }

      id = R.id.tvTodayTirVeryLowLabel;
      TextView tvTodayTirVeryLowLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTirVeryLowLabel == null) {
        break missingId;
      }

      id = R.id.tvTodayTirVeryLowProportion;
      TextView tvTodayTirVeryLowProportion = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTirVeryLowProportion == null) {
        break missingId;
      }

      id = R.id.tvTodayTirVeryLowValueUnit;
      TextView tvTodayTirVeryLowValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTirVeryLowValueUnit == null) {
        break missingId;
      }

      // The cast runs only after every lookup has passed, so a root of the wrong type that is also
      // missing a view reports the missing view instead of a ClassCastException.
      return new LayoutMonitorTodayTirBinding((ConstraintLayout) rootView,
          proportionViewTodayTir, tvTodayTirGoal, tvTodayTirHighLabel, tvTodayTirHighProportion,
          tvTodayTirHighValueUnit, tvTodayTirLowLabel, tvTodayTirLowProportion,
          tvTodayTirLowValueUnit, tvTodayTirRange, tvTodayTirTip, tvTodayTirTitle, tvTodayTirUnit,
          tvTodayTirValue, tvTodayTirVeryHighLabel, tvTodayTirVeryHighProportion,
          tvTodayTirVeryHighValueUnit, tvTodayTirVeryLowLabel, tvTodayTirVeryLowProportion,
          tvTodayTirVeryLowValueUnit);
    }
    // getResourceName returns the package:type/entry form, so the tvTodayTirTip case above yields
    // a message ending in ":id/tvTodayTirTip".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind or inflate receive no compile-time warning
    // and see it only at run time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
