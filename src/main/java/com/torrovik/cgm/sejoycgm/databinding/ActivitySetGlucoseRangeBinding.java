/*
 * Binds the views of the activity_set_glucose_range layout into one object with a typed, non-null
 * field per view. inflate creates the root and passes it to bind, which looks up each required
 * child by id in a fixed order. bind throws as soon as one is missing, or else passes all of them
 * to the private constructor. Two WheelPickers and four ItemLayoutWidgets share types, so the
 * order of fields and arguments decides which view lands in which field.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.ItemLayoutWidget;
import com.dallelor.torrovik.widget.TitleBar;
import com.dallelor.torrovik.widget.picker.WheelPicker;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivitySetGlucoseRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WheelPicker highWheelPicker;

  @NonNull
  public final ItemLayoutWidget itemHighRange;

  @NonNull
  public final ItemLayoutWidget itemLowRange;

  @NonNull
  public final ItemLayoutWidget itemSevereHighRange;

  @NonNull
  public final ItemLayoutWidget itemUrgentLowRange;

  /**
   * This is a child container found by id, unlike main, which is the root view itself.
   */
  @NonNull
  public final ConstraintLayout layoutRange;

  @NonNull
  public final LinearLayoutCompat layoutShow;

  @NonNull
  public final WheelPicker lowWheelPicker;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSplit;

  @NonNull
  public final TextView tvTip;

  /**
   * Parameters follow bind's lookup order. highWheelPicker and lowWheelPicker are both
   * WheelPicker, so exchanging them here would compile and quietly swap the fields.
   */
  private ActivitySetGlucoseRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelPicker highWheelPicker, @NonNull ItemLayoutWidget itemHighRange,
      @NonNull ItemLayoutWidget itemLowRange, @NonNull ItemLayoutWidget itemSevereHighRange,
      @NonNull ItemLayoutWidget itemUrgentLowRange, @NonNull ConstraintLayout layoutRange,
      @NonNull LinearLayoutCompat layoutShow, @NonNull WheelPicker lowWheelPicker,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar, @NonNull TextView tvNext,
      @NonNull TextView tvSplit, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.highWheelPicker = highWheelPicker;
    this.itemHighRange = itemHighRange;
    this.itemLowRange = itemLowRange;
    this.itemSevereHighRange = itemSevereHighRange;
    this.itemUrgentLowRange = itemUrgentLowRange;
    this.layoutRange = layoutRange;
    this.layoutShow = layoutShow;
    this.lowWheelPicker = lowWheelPicker;
    this.main = main;
    this.titleBar = titleBar;
    this.tvNext = tvNext;
    this.tvSplit = tvSplit;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetGlucoseRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so the root has no container-derived layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetGlucoseRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root and not the parent. The parent,
    // if given, only shapes layout params before the explicit addView. Attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_set_glucose_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetGlucoseRangeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The first lookup to return null leaves its id in id and breaks out. For example, if
    // lowWheelPicker and tvTip are both missing, only lowWheelPicker is reported.
    missingId: {
      id = R.id.highWheelPicker;
      // A view found under this id but of another type fails the assignment with
      // ClassCastException, not the missing-view error.
      WheelPicker highWheelPicker = ViewBindings.findChildViewById(rootView, id);
      if (highWheelPicker == null) {
        break missingId;
      }

      id = R.id.itemHighRange;
      ItemLayoutWidget itemHighRange = ViewBindings.findChildViewById(rootView, id);
      if (itemHighRange == null) {
        break missingId;
      }

      id = R.id.itemLowRange;
      ItemLayoutWidget itemLowRange = ViewBindings.findChildViewById(rootView, id);
      if (itemLowRange == null) {
        break missingId;
      }

      id = R.id.itemSevereHighRange;
      ItemLayoutWidget itemSevereHighRange = ViewBindings.findChildViewById(rootView, id);
      if (itemSevereHighRange == null) {
        break missingId;
      }

      id = R.id.itemUrgentLowRange;
      ItemLayoutWidget itemUrgentLowRange = ViewBindings.findChildViewById(rootView, id);
      if (itemUrgentLowRange == null) {
        break missingId;
      }

      id = R.id.layoutRange;
      ConstraintLayout layoutRange = ViewBindings.findChildViewById(rootView, id);
      if (layoutRange == null) {
        break missingId;
      }

      id = R.id.layoutShow;
      LinearLayoutCompat layoutShow = ViewBindings.findChildViewById(rootView, id);
      if (layoutShow == null) {
        break missingId;
      }

      id = R.id.lowWheelPicker;
      WheelPicker lowWheelPicker = ViewBindings.findChildViewById(rootView, id);
      if (lowWheelPicker == null) {
        break missingId;
      }

      // The cast fails if the root is not a ConstraintLayout; the eight earlier lookups are
      // checked first.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvSplit;
      TextView tvSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvSplit == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivitySetGlucoseRangeBinding((ConstraintLayout) rootView, highWheelPicker,
          itemHighRange, itemLowRange, itemSevereHighRange, itemUrgentLowRange, layoutRange,
          layoutShow, lowWheelPicker, main, titleBar, tvNext, tvSplit, tvTip);
    }
    // Reached only through a break, so id holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
