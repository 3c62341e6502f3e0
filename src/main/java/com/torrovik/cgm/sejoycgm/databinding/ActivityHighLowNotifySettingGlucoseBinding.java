/*
 * Maps the views of the activity_high_low_notify_setting_glucose layout onto typed fields. The
 * inflate overloads create the layout and forward its root to bind, which can also wrap a tree
 * inflated elsewhere. bind looks up each child by ID, stopping at the first one missing and
 * throwing a NullPointerException that names it. On success it builds the binding through the
 * private constructor, with the root cast to ConstraintLayout serving as both rootView and main.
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

/**
 * Exposes the root through getRoot as required by ViewBinding.
 */
public final class ActivityHighLowNotifySettingGlucoseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemLayoutWidget itemAlarmStyle;

  @NonNull
  public final ItemLayoutWidget itemSnoze;

  @NonNull
  public final ItemLayoutWithSwitchWidget itemSwitch;

  @NonNull
  public final ItemLayoutWidget itemWhenGlucoseAbove;

  /**
   * bind fills this field from the view whose ID is R.id.layout; the field name and the ID it is
   * looked up by differ.
   */
  @NonNull
  public final LinearLayoutCompat layout_2;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Reached only from bind, so every argument here has already passed its null check.
   */
  private ActivityHighLowNotifySettingGlucoseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWidget itemAlarmStyle, @NonNull ItemLayoutWidget itemSnoze,
      @NonNull ItemLayoutWithSwitchWidget itemSwitch,
      @NonNull ItemLayoutWidget itemWhenGlucoseAbove, @NonNull LinearLayoutCompat layout_2,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.itemAlarmStyle = itemAlarmStyle;
    this.itemSnoze = itemSnoze;
    this.itemSwitch = itemSwitch;
    this.itemWhenGlucoseAbove = itemWhenGlucoseAbove;
    this.layout_2 = layout_2;
    this.main = main;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHighLowNotifySettingGlucoseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHighLowNotifySettingGlucoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root while still returning
    // the root itself. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_high_low_notify_setting_glucose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHighLowNotifySettingGlucoseBinding bind(@NonNull View rootView) {
    int id;
    // A break anywhere in this labeled block skips the constructor call, and id then holds the ID
    // that could not be found.
    missingId: {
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

      id = R.id.itemSwitch;
      ItemLayoutWithSwitchWidget itemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSwitch == null) {
        break missingId;
      }

      id = R.id.itemWhenGlucoseAbove;
      ItemLayoutWidget itemWhenGlucoseAbove = ViewBindings.findChildViewById(rootView, id);
      if (itemWhenGlucoseAbove == null) {
        break missingId;
      }

      // The local named layout is what becomes the layout_2 field in the constructor call below.
      id = R.id.layout;
      LinearLayoutCompat layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the child search used for the other views
      // does not return the root view itself.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Argument order must match the constructor: the layout lookup goes into layout_2, and the
      // cast root fills both rootView and main.
      return new ActivityHighLowNotifySettingGlucoseBinding((ConstraintLayout) rootView,
          itemAlarmStyle, itemSnoze, itemSwitch, itemWhenGlucoseAbove, layout, main, titleBar);
    }
    // Builds the message from the ID's resource name; for example, if itemSnoze is absent, the
    // search stops there and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
