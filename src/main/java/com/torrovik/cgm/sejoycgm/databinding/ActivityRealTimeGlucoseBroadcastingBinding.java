/*
 * Binds the activity_real_time_glucose_broadcasting layout's item rows, switch row, container and
 * title bar to typed fields, with the root as main. Either inflate overload inflates the layout
 * and hands the root to bind. bind searches for five child views by id in order and builds the
 * binding only when all are present. A missing view ends the search and surfaces as a
 * NullPointerException carrying that view's resource name.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.ItemLayoutWidget;
import com.dallelor.torrovik.widget.ItemLayoutWithSwitchWidget;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityRealTimeGlucoseBroadcastingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemLayoutWidget itemReminderStyle;

  @NonNull
  public final ItemLayoutWidget itemSnoze;

  @NonNull
  public final ItemLayoutWithSwitchWidget itemSwitch;

  /**
   * Found by its own id; a LinearLayoutCompat inside the root, separate from main.
   */
  @NonNull
  public final LinearLayoutCompat layout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  private ActivityRealTimeGlucoseBroadcastingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWidget itemReminderStyle, @NonNull ItemLayoutWidget itemSnoze,
      @NonNull ItemLayoutWithSwitchWidget itemSwitch, @NonNull LinearLayoutCompat layout,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.itemReminderStyle = itemReminderStyle;
    this.itemSnoze = itemSnoze;
    this.itemSwitch = itemSwitch;
    this.layout = layout;
    this.main = main;
    this.titleBar = titleBar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealTimeGlucoseBroadcastingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller receives a detached root to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealTimeGlucoseBroadcastingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attach to false makes inflate return the layout root instead of the parent;
    // attaching is then done by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_real_time_glucose_broadcasting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The reported id is the first missing one in lookup order: with itemReminderStyle, itemSnoze
   * and itemSwitch found but layout missing, id stays R.id.layout and titleBar is not searched.
   */
  @NonNull
  public static ActivityRealTimeGlucoseBroadcastingBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.itemReminderStyle;
      ItemLayoutWidget itemReminderStyle = ViewBindings.findChildViewById(rootView, id);
      if (itemReminderStyle == null) {
        break missingId;
      }

      id = R.id.itemSnoze;
      ItemLayoutWidget itemSnoze = ViewBindings.findChildViewById(rootView, id);
      if (itemSnoze == null) {
        break missingId;
      }

      id = R.id.itemSwitch;
      ItemLayoutWithSwitchWidget itemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSwitch == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayoutCompat layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The root doubles as main; the cast throws ClassCastException for a root of another type,
      // checked only after the four lookups above succeed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityRealTimeGlucoseBroadcastingBinding((ConstraintLayout) rootView,
          itemReminderStyle, itemSnoze, itemSwitch, layout, main, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
