/*
 * Binds the views of the activity_sensor_disconnected_reminder_setting layout into one object with
 * a typed field per view. Both inflate overloads end in bind, which looks up each required child
 * by id and throws if any is absent. So a binding never exists with a null view. The root must be
 * a ConstraintLayout; getRoot returns it and main holds it too.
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

public final class ActivitySensorDisconnectedReminderSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemLayoutWidget itemForMoreThan;

  @NonNull
  public final ItemLayoutWidget itemReminderStyle;

  @NonNull
  public final ItemLayoutWithSwitchWidget itemSwitch;

  @NonNull
  public final LinearLayoutCompat layout;

  /**
   * This is not looked up by id: bind stores the root view itself here, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  private ActivitySensorDisconnectedReminderSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWidget itemForMoreThan, @NonNull ItemLayoutWidget itemReminderStyle,
      @NonNull ItemLayoutWithSwitchWidget itemSwitch, @NonNull LinearLayoutCompat layout,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.itemForMoreThan = itemForMoreThan;
    this.itemReminderStyle = itemReminderStyle;
    this.itemSwitch = itemSwitch;
    this.layout = layout;
    this.main = main;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySensorDisconnectedReminderSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySensorDisconnectedReminderSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes false even when attaching, so the parent only supplies layout params and addView
    // below does the attaching; attaching inside inflate would return the parent instead of the
    // layout root. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_sensor_disconnected_reminder_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySensorDisconnectedReminderSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, so if several views are missing, only the first one is reported.
    missingId: {
      id = R.id.itemForMoreThan;
      // If a view is found under this id but has another type, assigning it throws
      // ClassCastException, not the missing-view error.
      ItemLayoutWidget itemForMoreThan = ViewBindings.findChildViewById(rootView, id);
      if (itemForMoreThan == null) {
        break missingId;
      }

      id = R.id.itemReminderStyle;
      ItemLayoutWidget itemReminderStyle = ViewBindings.findChildViewById(rootView, id);
      if (itemReminderStyle == null) {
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

      // The cast fails if the root is not a ConstraintLayout; because it comes after four lookups,
      // a missing view among those is reported first.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivitySensorDisconnectedReminderSettingBinding((ConstraintLayout) rootView,
          itemForMoreThan, itemReminderStyle, itemSwitch, layout, main, titleBar);
    }
    // Converts the numeric id into its full resource name, so the message can say which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
