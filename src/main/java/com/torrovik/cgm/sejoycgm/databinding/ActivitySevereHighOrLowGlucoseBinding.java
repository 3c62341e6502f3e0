/*
 * Binds R.layout.activity_severe_high_or_low_glucose to typed fields for three ItemLayoutWidget
 * views and a TitleBar. inflate creates the view tree and hands its root to bind. bind checks four
 * child ids in order, throws a NullPointerException naming the first one missing, and otherwise
 * passes them with the root to the private constructor. The root has to be a ConstraintLayout and
 * is reachable both through getRoot and the public main field.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.ItemLayoutWidget;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivitySevereHighOrLowGlucoseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field name matches the R.id name bind looks up, so renaming an id in the layout changes
   * which constant bind needs.
   */
  @NonNull
  public final ItemLayoutWidget itemAlarmStyle;

  @NonNull
  public final ItemLayoutWidget itemSnoze;

  @NonNull
  public final ItemLayoutWidget itemWhenGlucoseAbove;

  /**
   * main and rootView reference the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  private ActivitySevereHighOrLowGlucoseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWidget itemAlarmStyle, @NonNull ItemLayoutWidget itemSnoze,
      @NonNull ItemLayoutWidget itemWhenGlucoseAbove, @NonNull ConstraintLayout main,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.itemAlarmStyle = itemAlarmStyle;
    this.itemSnoze = itemSnoze;
    this.itemWhenGlucoseAbove = itemWhenGlucoseAbove;
    this.main = main;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySevereHighOrLowGlucoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySevereHighOrLowGlucoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root so bind receives it, while
    // a non-null parent still supplies layout params of its type.
    View root = inflater.inflate(R.layout.activity_severe_high_or_low_glucose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySevereHighOrLowGlucoseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // If itemAlarmStyle and titleBar are both missing, this first check breaks out and the
      // message names itemAlarmStyle.
      id = R.id.itemAlarmStyle;
      ItemLayoutWidget itemAlarmStyle = ViewBindings.findChildViewById(rootView, id);
      if (itemAlarmStyle == null) {
        break missingId;
      }

      id = R.id.itemSnoze;
      ItemLayoutWidget itemSnoze = ViewBindings.findChildViewById(rootView, id);
      if (itemSnoze == null) {
        break missingId;
      }

      id = R.id.itemWhenGlucoseAbove;
      ItemLayoutWidget itemWhenGlucoseAbove = ViewBindings.findChildViewById(rootView, id);
      if (itemWhenGlucoseAbove == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the three item
      // lookups have succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivitySevereHighOrLowGlucoseBinding((ConstraintLayout) rootView, itemAlarmStyle,
          itemSnoze, itemWhenGlucoseAbove, main, titleBar);
    }
    // id still holds the lookup that failed; getResourceName renders it as <package>:id/<name>,
    // e.g. <package>:id/titleBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
