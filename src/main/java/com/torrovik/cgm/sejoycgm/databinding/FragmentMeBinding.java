/*
 * Binds the views of the fragment_me layout to typed fields so callers reach them without repeated
 * id lookups. Either inflate overload inflates the layout and passes the new tree to bind, which
 * looks up each required id in turn and hands every found view to the private constructor. Callers
 * that already hold an inflated tree call bind directly. The resulting object only holds
 * references, and getRoot returns the top ConstraintLayout that contains them all. A missing id
 * stops binding with a NullPointerException naming the resource, so bind never returns a
 * half-filled binding.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.ItemLayoutWidget;
import com.dallelor.torrovik.widget.ItemLayoutWithSwitchWidget;
import com.torrovik.cgm.sejoycgm.R;

/**
 * Every field is final and set once in the private constructor, and bind is the only caller of
 * that constructor, so an instance exists only when every required view was found.
 */
public final class FragmentMeBinding implements ViewBinding {
  /**
   * The inflated layout's top view, kept private and exposed through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, whose visibility setting applies to every view it references in the
   * layout.
   */
  @NonNull
  public final Group groupSensorInfo;

  /**
   * A Guideline is a positioning helper that draws nothing, yet it is bound like the other views,
   * and a missing one fails bind just the same.
   */
  @NonNull
  public final Guideline guideLine1;

  /**
   * Bound with the exact widget class, so the layout must declare this id with that class or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ItemLayoutWithSwitchWidget itemCurveChange;

  @NonNull
  public final ItemLayoutWidget itemDataShare;

  @NonNull
  public final ItemLayoutWidget itemGlucoseUnit;

  @NonNull
  public final ItemLayoutWidget itemHelp;

  @NonNull
  public final ItemLayoutWidget itemReminderList;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ConstraintLayout layoutCurrentSensor;

  @NonNull
  public final ConstraintLayout layoutFunction;

  @NonNull
  public final LinearLayoutCompat layoutOtherFunction;

  @NonNull
  public final TextView tvCurrentSensorLeftDays;

  @NonNull
  public final TextView tvCurrentSensorManager;

  @NonNull
  public final TextView tvCurrentSensorName;

  @NonNull
  public final TextView tvHomeCare;

  @NonNull
  public final TextView tvNoSensor;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvRegisterDay;

  @NonNull
  public final TextView tvRegisterDayUnit;

  @NonNull
  public final TextView tvReminder;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvUsageMode;

  @NonNull
  public final TextView tvUsedSensors;

  @NonNull
  public final TextView tvUsedSensorsUnit;

  @NonNull
  public final TextView tvUserName;

  /**
   * Declared as plain View, so any view class under this id satisfies bind; only the id has to
   * exist.
   */
  @NonNull
  public final View viewCurrentSensorState;

  @NonNull
  public final View viewPersonalInformationClick;

  /**
   * Takes the root first and then each view in field order. bind passes them by position, so a new
   * field means changing this parameter list and the call at the end of bind in the same order.
   */
  private FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupSensorInfo,
      @NonNull Guideline guideLine1, @NonNull ItemLayoutWithSwitchWidget itemCurveChange,
      @NonNull ItemLayoutWidget itemDataShare, @NonNull ItemLayoutWidget itemGlucoseUnit,
      @NonNull ItemLayoutWidget itemHelp, @NonNull ItemLayoutWidget itemReminderList,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivLogo, @NonNull ImageView ivScan,
      @NonNull ImageView ivSetting, @NonNull ConstraintLayout layoutCurrentSensor,
      @NonNull ConstraintLayout layoutFunction, @NonNull LinearLayoutCompat layoutOtherFunction,
      @NonNull TextView tvCurrentSensorLeftDays, @NonNull TextView tvCurrentSensorManager,
      @NonNull TextView tvCurrentSensorName, @NonNull TextView tvHomeCare,
      @NonNull TextView tvNoSensor, @NonNull TextView tvPoint, @NonNull TextView tvRange,
      @NonNull TextView tvRegisterDay, @NonNull TextView tvRegisterDayUnit,
      @NonNull TextView tvReminder, @NonNull TextView tvReport, @NonNull TextView tvUsageMode,
      @NonNull TextView tvUsedSensors, @NonNull TextView tvUsedSensorsUnit,
      @NonNull TextView tvUserName, @NonNull View viewCurrentSensorState,
      @NonNull View viewPersonalInformationClick) {
    this.rootView = rootView;
    this.groupSensorInfo = groupSensorInfo;
    this.guideLine1 = guideLine1;
    this.itemCurveChange = itemCurveChange;
    this.itemDataShare = itemDataShare;
    this.itemGlucoseUnit = itemGlucoseUnit;
    this.itemHelp = itemHelp;
    this.itemReminderList = itemReminderList;
    this.ivAvatar = ivAvatar;
    this.ivLogo = ivLogo;
    this.ivScan = ivScan;
    this.ivSetting = ivSetting;
    this.layoutCurrentSensor = layoutCurrentSensor;
    this.layoutFunction = layoutFunction;
    this.layoutOtherFunction = layoutOtherFunction;
    this.tvCurrentSensorLeftDays = tvCurrentSensorLeftDays;
    this.tvCurrentSensorManager = tvCurrentSensorManager;
    this.tvCurrentSensorName = tvCurrentSensorName;
    this.tvHomeCare = tvHomeCare;
    this.tvNoSensor = tvNoSensor;
    this.tvPoint = tvPoint;
    this.tvRange = tvRange;
    this.tvRegisterDay = tvRegisterDay;
    this.tvRegisterDayUnit = tvRegisterDayUnit;
    this.tvReminder = tvReminder;
    this.tvReport = tvReport;
    this.tvUsageMode = tvUsageMode;
    this.tvUsedSensors = tvUsedSensors;
    this.tvUsedSensorsUnit = tvUsedSensorsUnit;
    this.tvUserName = tvUserName;
    this.viewCurrentSensorState = viewCurrentSensorState;
    this.viewPersonalInformationClick = viewPersonalInformationClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build LayoutParams from, so the root's
    // layout_ attributes are not applied. Use the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to parent
    // while leaving the view detached; the attach happens below only on request. parent must be
    // non-null when attachToParent is true, otherwise addView is called on null and throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree inflated from this layout. rootView must be the layout's ConstraintLayout
   * root, or the cast in the constructor call throws a ClassCastException.
   */
  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labeled block acts as a forward jump. Each failed lookup breaks out, skipping the
    // constructor call and reaching the throw with id still set to the id that failed. For
    // example, if ivScan were absent, groupSensorInfo through ivSetting's predecessors are found,
    // id holds R.id.ivScan when the break runs, and the message names that id.
    missingId: {
      id = R.id.groupSensorInfo;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // id. Its generic result takes the declared variable type, so a view of another class fails
      // here with a ClassCastException instead of reaching the null check.
      Group groupSensorInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupSensorInfo == null) {
        break missingId;
      }

      id = R.id.guideLine1;
      Guideline guideLine1 = ViewBindings.findChildViewById(rootView, id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.itemCurveChange;
      ItemLayoutWithSwitchWidget itemCurveChange = ViewBindings.findChildViewById(rootView, id);
      if (itemCurveChange == null) {
        break missingId;
      }

      id = R.id.itemDataShare;
      ItemLayoutWidget itemDataShare = ViewBindings.findChildViewById(rootView, id);
      if (itemDataShare == null) {
        break missingId;
      }

      id = R.id.itemGlucoseUnit;
      ItemLayoutWidget itemGlucoseUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemGlucoseUnit == null) {
        break missingId;
      }

      id = R.id.itemHelp;
      ItemLayoutWidget itemHelp = ViewBindings.findChildViewById(rootView, id);
      if (itemHelp == null) {
        break missingId;
      }

      id = R.id.itemReminderList;
      ItemLayoutWidget itemReminderList = ViewBindings.findChildViewById(rootView, id);
      if (itemReminderList == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.layoutCurrentSensor;
      ConstraintLayout layoutCurrentSensor = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrentSensor == null) {
        break missingId;
      }

      id = R.id.layoutFunction;
      ConstraintLayout layoutFunction = ViewBindings.findChildViewById(rootView, id);
      if (layoutFunction == null) {
        break missingId;
      }

      id = R.id.layoutOtherFunction;
      LinearLayoutCompat layoutOtherFunction = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtherFunction == null) {
        break missingId;
      }

      // Lookups run in field order, so when several ids are missing only the first in this
      // sequence is reported; restoring it can expose the next one.
      id = R.id.tvCurrentSensorLeftDays;
      TextView tvCurrentSensorLeftDays = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSensorLeftDays == null) {
        break missingId;
      }

      id = R.id.tvCurrentSensorManager;
      TextView tvCurrentSensorManager = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSensorManager == null) {
        break missingId;
      }

      id = R.id.tvCurrentSensorName;
      TextView tvCurrentSensorName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSensorName == null) {
        break missingId;
      }

      id = R.id.tvHomeCare;
      TextView tvHomeCare = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCare == null) {
        break missingId;
      }

      id = R.id.tvNoSensor;
      TextView tvNoSensor = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSensor == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvRange;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      id = R.id.tvRegisterDay;
      TextView tvRegisterDay = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterDay == null) {
        break missingId;
      }

      id = R.id.tvRegisterDayUnit;
      TextView tvRegisterDayUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterDayUnit == null) {
        break missingId;
      }

      id = R.id.tvReminder;
      TextView tvReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvReminder == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvUsageMode;
      TextView tvUsageMode = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageMode == null) {
        break missingId;
      }

      id = R.id.tvUsedSensors;
      TextView tvUsedSensors = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedSensors == null) {
        break missingId;
      }

      id = R.id.tvUsedSensorsUnit;
      TextView tvUsedSensorsUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedSensorsUnit == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.viewCurrentSensorState;
      View viewCurrentSensorState = ViewBindings.findChildViewById(rootView, id);
      if (viewCurrentSensorState == null) {
        break missingId;
      }

      // Last required lookup; only after it succeeds can the block reach the constructor call.
      id = R.id.viewPersonalInformationClick;
      View viewPersonalInformationClick = ViewBindings.findChildViewById(rootView, id);
      if (viewPersonalInformationClick == null) {
        break missingId;
      }

      // Every local is non-null here, because each path that left one null broke out of the block
      // earlier.
      return new FragmentMeBinding((ConstraintLayout) rootView, groupSensorInfo, guideLine1,
          itemCurveChange, itemDataShare, itemGlucoseUnit, itemHelp, itemReminderList, ivAvatar,
          ivLogo, ivScan, ivSetting, layoutCurrentSensor, layoutFunction, layoutOtherFunction,
          tvCurrentSensorLeftDays, tvCurrentSensorManager, tvCurrentSensorName, tvHomeCare,
          tvNoSensor, tvPoint, tvRange, tvRegisterDay, tvRegisterDayUnit, tvReminder, tvReport,
          tvUsageMode, tvUsedSensors, tvUsedSensorsUnit, tvUserName, viewCurrentSensorState,
          viewPersonalInformationClick);
    }
    // Reached only through a break. getResourceName turns the integer id into its full
    // package:type/entry name, so the message identifies the view, for example ending in
    // id/tvUserName.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull return promise, so callers never
    // receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
