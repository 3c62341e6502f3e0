/*
 * Holds typed references to every required view of the activity_reminder_settings layout, bound
 * once so callers reach them as final fields. Either inflate overload creates the view tree from
 * that resource and hands its root to bind. bind checks thirty-three ids in a fixed order under
 * the root, stops at the first absent one and reports it by name; otherwise it calls the private
 * constructor. The root must be a ConstraintLayout and serves both as getRoot and as main. Item
 * fields use two widget classes, and each id must resolve to the class its field declares.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.ItemLayoutWidget;
import com.dallelor.torrovik.widget.ItemLayoutWithSwitchWidget;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

/**
 * The constructor is private, so bind is the only way to create an instance, and every field is
 * assigned once from a lookup that already returned a non-null view.
 */
public final class ActivityReminderSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each ItemLayoutWidget field needs the view with the matching id to be of that class. If the
   * layout switches such an id to another widget class, bind fails with ClassCastException at that
   * lookup.
   */
  @NonNull
  public final ItemLayoutWidget itemGlucoseFallingQuickly;

  @NonNull
  public final ItemLayoutWidget itemGlucoseRisingQuickly;

  @NonNull
  public final ItemLayoutWidget itemHighGlucose;

  @NonNull
  public final ItemLayoutWidget itemLowGlucose;

  /**
   * itemNotDisturb, itemReceiveMarketingNotification and itemReceiveSystemNotification are the
   * only items typed ItemLayoutWithSwitchWidget, so the layout must use that class for these three
   * ids and ItemLayoutWidget for the other nine items.
   */
  @NonNull
  public final ItemLayoutWithSwitchWidget itemNotDisturb;

  @NonNull
  public final ItemLayoutWidget itemNotDisturbTime;

  @NonNull
  public final ItemLayoutWidget itemRealTimeGlucoseVoiceBroadCast;

  @NonNull
  public final ItemLayoutWithSwitchWidget itemReceiveMarketingNotification;

  @NonNull
  public final ItemLayoutWithSwitchWidget itemReceiveSystemNotification;

  @NonNull
  public final ItemLayoutWidget itemSensorDisconnected;

  @NonNull
  public final ItemLayoutWidget itemSevereHighGlucose;

  @NonNull
  public final ItemLayoutWidget itemUrgentLowGlucose;

  /**
   * These container fields are bound like any other view. bind finds the views inside them by
   * searching from the root, so moving a child to another container does not change how its own
   * field is bound.
   */
  @NonNull
  public final ConstraintLayout layoutData;

  @NonNull
  public final ConstraintLayout layoutNotDisturb;

  @NonNull
  public final LinearLayoutCompat layoutOthers;

  @NonNull
  public final LinearLayoutCompat layoutReminder;

  @NonNull
  public final LinearLayoutCompat layoutUrgentReminder;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as the widget library's TitleBar, so the view with this id must be of that class.
   */
  @NonNull
  public final TitleBar titleBar;

  /**
   * tv1 to tv7 are seven TextView fields, each bound to the id of the same name.
   */
  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tvNotDisturb;

  @NonNull
  public final TextView tvOthers;

  @NonNull
  public final TextView tvReminder;

  @NonNull
  public final TextView tvReminderTip;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvUrgentReminder;

  @NonNull
  public final TextView tvUrgentReminderTip;

  /**
   * Parameters follow the field order and the argument list in bind. Many share one type, so
   * swapping two arguments would still compile and would bind views to the wrong fields.
   */
  private ActivityReminderSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWidget itemGlucoseFallingQuickly,
      @NonNull ItemLayoutWidget itemGlucoseRisingQuickly,
      @NonNull ItemLayoutWidget itemHighGlucose, @NonNull ItemLayoutWidget itemLowGlucose,
      @NonNull ItemLayoutWithSwitchWidget itemNotDisturb,
      @NonNull ItemLayoutWidget itemNotDisturbTime,
      @NonNull ItemLayoutWidget itemRealTimeGlucoseVoiceBroadCast,
      @NonNull ItemLayoutWithSwitchWidget itemReceiveMarketingNotification,
      @NonNull ItemLayoutWithSwitchWidget itemReceiveSystemNotification,
      @NonNull ItemLayoutWidget itemSensorDisconnected,
      @NonNull ItemLayoutWidget itemSevereHighGlucose,
      @NonNull ItemLayoutWidget itemUrgentLowGlucose, @NonNull ConstraintLayout layoutData,
      @NonNull ConstraintLayout layoutNotDisturb, @NonNull LinearLayoutCompat layoutOthers,
      @NonNull LinearLayoutCompat layoutReminder,
      @NonNull LinearLayoutCompat layoutUrgentReminder, @NonNull ConstraintLayout main,
      @NonNull NestedScrollView scrollView, @NonNull TitleBar titleBar, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5,
      @NonNull TextView tv6, @NonNull TextView tv7, @NonNull TextView tvNotDisturb,
      @NonNull TextView tvOthers, @NonNull TextView tvReminder, @NonNull TextView tvReminderTip,
      @NonNull TextView tvReset, @NonNull TextView tvUrgentReminder,
      @NonNull TextView tvUrgentReminderTip) {
    this.rootView = rootView;
    this.itemGlucoseFallingQuickly = itemGlucoseFallingQuickly;
    this.itemGlucoseRisingQuickly = itemGlucoseRisingQuickly;
    this.itemHighGlucose = itemHighGlucose;
    this.itemLowGlucose = itemLowGlucose;
    this.itemNotDisturb = itemNotDisturb;
    this.itemNotDisturbTime = itemNotDisturbTime;
    this.itemRealTimeGlucoseVoiceBroadCast = itemRealTimeGlucoseVoiceBroadCast;
    this.itemReceiveMarketingNotification = itemReceiveMarketingNotification;
    this.itemReceiveSystemNotification = itemReceiveSystemNotification;
    this.itemSensorDisconnected = itemSensorDisconnected;
    this.itemSevereHighGlucose = itemSevereHighGlucose;
    this.itemUrgentLowGlucose = itemUrgentLowGlucose;
    this.layoutData = layoutData;
    this.layoutNotDisturb = layoutNotDisturb;
    this.layoutOthers = layoutOthers;
    this.layoutReminder = layoutReminder;
    this.layoutUrgentReminder = layoutUrgentReminder;
    this.main = main;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tvNotDisturb = tvNotDisturb;
    this.tvOthers = tvOthers;
    this.tvReminder = tvReminder;
    this.tvReminderTip = tvReminderTip;
    this.tvReset = tvReset;
    this.tvUrgentReminder = tvUrgentReminder;
    this.tvUrgentReminderTip = tvUrgentReminderTip;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReminderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params. With true, inflate would return
    // parent instead of the layout's own root, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.activity_reminder_settings, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReminderSettingsBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the id of the first missing view can be reported.
    int id;
    missingId: {
      // findChildViewById searches each child subtree of rootView, so deeply nested views are
      // found. When two views share an id, the first match in that traversal is bound and the
      // other is ignored.
      id = R.id.itemGlucoseFallingQuickly;
      ItemLayoutWidget itemGlucoseFallingQuickly = ViewBindings.findChildViewById(rootView, id);
      if (itemGlucoseFallingQuickly == null) {
        break missingId;
      }

      id = R.id.itemGlucoseRisingQuickly;
      ItemLayoutWidget itemGlucoseRisingQuickly = ViewBindings.findChildViewById(rootView, id);
      if (itemGlucoseRisingQuickly == null) {
        break missingId;
      }

      id = R.id.itemHighGlucose;
      ItemLayoutWidget itemHighGlucose = ViewBindings.findChildViewById(rootView, id);
      if (itemHighGlucose == null) {
        break missingId;
      }

      id = R.id.itemLowGlucose;
      ItemLayoutWidget itemLowGlucose = ViewBindings.findChildViewById(rootView, id);
      if (itemLowGlucose == null) {
        break missingId;
      }

      id = R.id.itemNotDisturb;
      ItemLayoutWithSwitchWidget itemNotDisturb = ViewBindings.findChildViewById(rootView, id);
      if (itemNotDisturb == null) {
        break missingId;
      }

      id = R.id.itemNotDisturbTime;
      ItemLayoutWidget itemNotDisturbTime = ViewBindings.findChildViewById(rootView, id);
      if (itemNotDisturbTime == null) {
        break missingId;
      }

      id = R.id.itemRealTimeGlucoseVoiceBroadCast;
      ItemLayoutWidget itemRealTimeGlucoseVoiceBroadCast = ViewBindings.findChildViewById(rootView, id);
      if (itemRealTimeGlucoseVoiceBroadCast == null) {
        break missingId;
      }

      id = R.id.itemReceiveMarketingNotification;
      ItemLayoutWithSwitchWidget itemReceiveMarketingNotification = ViewBindings.findChildViewById(rootView, id);
      if (itemReceiveMarketingNotification == null) {
        break missingId;
      }

      id = R.id.itemReceiveSystemNotification;
      ItemLayoutWithSwitchWidget itemReceiveSystemNotification = ViewBindings.findChildViewById(rootView, id);
      if (itemReceiveSystemNotification == null) {
        break missingId;
      }

      id = R.id.itemSensorDisconnected;
      ItemLayoutWidget itemSensorDisconnected = ViewBindings.findChildViewById(rootView, id);
      if (itemSensorDisconnected == null) {
        break missingId;
      }

      id = R.id.itemSevereHighGlucose;
      ItemLayoutWidget itemSevereHighGlucose = ViewBindings.findChildViewById(rootView, id);
      if (itemSevereHighGlucose == null) {
        break missingId;
      }

      id = R.id.itemUrgentLowGlucose;
      ItemLayoutWidget itemUrgentLowGlucose = ViewBindings.findChildViewById(rootView, id);
      if (itemUrgentLowGlucose == null) {
        break missingId;
      }

      // Containers are looked up after the items inside them. Since every search starts from
      // rootView, this order does not affect finding nested views; it only decides which missing
      // id is reported first when several are absent.
      id = R.id.layoutData;
      ConstraintLayout layoutData = ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
        break missingId;
      }

      id = R.id.layoutNotDisturb;
      ConstraintLayout layoutNotDisturb = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotDisturb == null) {
        break missingId;
      }

      id = R.id.layoutOthers;
      LinearLayoutCompat layoutOthers = ViewBindings.findChildViewById(rootView, id);
      if (layoutOthers == null) {
        break missingId;
      }

      id = R.id.layoutReminder;
      LinearLayoutCompat layoutReminder = ViewBindings.findChildViewById(rootView, id);
      if (layoutReminder == null) {
        break missingId;
      }

      id = R.id.layoutUrgentReminder;
      LinearLayoutCompat layoutUrgentReminder = ViewBindings.findChildViewById(rootView, id);
      if (layoutUrgentReminder == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because a search under the root never matches
      // the root. A root that is not a ConstraintLayout throws ClassCastException here, after the
      // seventeen lookups above have succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // From here on the cast has succeeded, so a missing scrollView or any later view is reported
      // only for a ConstraintLayout root.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The seven numbered text views are checked in numeric order, so if several are absent the
      // lowest number is reported.
      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tvNotDisturb;
      TextView tvNotDisturb = ViewBindings.findChildViewById(rootView, id);
      if (tvNotDisturb == null) {
        break missingId;
      }

      id = R.id.tvOthers;
      TextView tvOthers = ViewBindings.findChildViewById(rootView, id);
      if (tvOthers == null) {
        break missingId;
      }

      id = R.id.tvReminder;
      TextView tvReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvReminder == null) {
        break missingId;
      }

      id = R.id.tvReminderTip;
      TextView tvReminderTip = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderTip == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvUrgentReminder;
      TextView tvUrgentReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvUrgentReminder == null) {
        break missingId;
      }

      id = R.id.tvUrgentReminderTip;
      TextView tvUrgentReminderTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUrgentReminderTip == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups returned non-null. The same root object is
      // passed twice: once as rootView for getRoot and once as main.
      return new ActivityReminderSettingsBinding((ConstraintLayout) rootView,
          itemGlucoseFallingQuickly, itemGlucoseRisingQuickly, itemHighGlucose, itemLowGlucose,
          itemNotDisturb, itemNotDisturbTime, itemRealTimeGlucoseVoiceBroadCast,
          itemReceiveMarketingNotification, itemReceiveSystemNotification, itemSensorDisconnected,
          itemSevereHighGlucose, itemUrgentLowGlucose, layoutData, layoutNotDisturb, layoutOthers,
          layoutReminder, layoutUrgentReminder, main, scrollView, titleBar, tv1, tv2, tv3, tv4, tv5,
          tv6, tv7, tvNotDisturb, tvOthers, tvReminder, tvReminderTip, tvReset, tvUrgentReminder,
          tvUrgentReminderTip);
    }
    // getResourceName turns the int id into its full resource name. For example, if tvReset is
    // absent, the thirty lookups before it succeed and id still holds R.id.tvReset. The message
    // then ends with id/tvReset, and tvUrgentReminder and tvUrgentReminderTip are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
