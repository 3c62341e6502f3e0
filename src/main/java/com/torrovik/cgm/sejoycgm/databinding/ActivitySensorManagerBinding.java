/*
 * Gathers the views of the activity_sensor_manager layout into one object with final, typed
 * fields: containers, a Group, seven ItemLayoutWidgets, a TitleBar and fourteen TextViews. The
 * inflate overloads inflate the layout, optionally attach it to a parent, and pass the result to
 * bind. bind checks every required child in a fixed order and either builds the binding or throws,
 * naming the first id it could not find. The root view fills both rootView and main.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.ItemLayoutWidget;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

/**
 * Instances can only come from bind, because the constructor is private; every field is therefore
 * assigned once and non-null.
 */
public final class ActivitySensorManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references. Hiding or showing
   * this one field therefore changes all of them together, whichever views the layout lists.
   */
  @NonNull
  public final Group groupRemainingDays;

  @NonNull
  public final ItemLayoutWidget itemFirmwareVersion;

  @NonNull
  public final ItemLayoutWidget itemGlucoseData;

  @NonNull
  public final ItemLayoutWidget itemLastSensors;

  @NonNull
  public final ItemLayoutWidget itemModel;

  @NonNull
  public final ItemLayoutWidget itemPairCode;

  @NonNull
  public final ItemLayoutWidget itemSensorNumber;

  @NonNull
  public final ItemLayoutWidget itemTransmitterNumber;

  @NonNull
  public final LinearLayoutCompat layoutBottom;

  @NonNull
  public final LinearLayoutCompat layoutBottom2;

  /**
   * This nested ConstraintLayout, like clBottom, is a child container looked up by id; it is
   * distinct from main, which is the root.
   */
  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvDaysUnit;

  @NonNull
  public final TextView tvNewSensor;

  @NonNull
  public final TextView tvNoRemainingDays;

  @NonNull
  public final TextView tvRemainingDays;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final TextView tvSensorExpireTime;

  @NonNull
  public final TextView tvSensorExpireTimeLabel;

  @NonNull
  public final TextView tvSensorExpireTimeLabel2;

  @NonNull
  public final TextView tvSensorName;

  @NonNull
  public final TextView tvSensorStartTime;

  @NonNull
  public final TextView tvSensorStartTimeLabel;

  @NonNull
  public final TextView tvSensorStartTimeLabel2;

  @NonNull
  public final TextView tvSurplus;

  /**
   * Arguments arrive in the same order bind collects them. Fourteen are TextViews and seven are
   * ItemLayoutWidgets, so swapping two of the same type would still compile but bind a field to
   * the wrong view.
   */
  private ActivitySensorManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull Group groupRemainingDays,
      @NonNull ItemLayoutWidget itemFirmwareVersion, @NonNull ItemLayoutWidget itemGlucoseData,
      @NonNull ItemLayoutWidget itemLastSensors, @NonNull ItemLayoutWidget itemModel,
      @NonNull ItemLayoutWidget itemPairCode, @NonNull ItemLayoutWidget itemSensorNumber,
      @NonNull ItemLayoutWidget itemTransmitterNumber, @NonNull LinearLayoutCompat layoutBottom,
      @NonNull LinearLayoutCompat layoutBottom2, @NonNull ConstraintLayout layoutTop,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar, @NonNull TextView tvChange,
      @NonNull TextView tvDaysUnit, @NonNull TextView tvNewSensor,
      @NonNull TextView tvNoRemainingDays, @NonNull TextView tvRemainingDays,
      @NonNull TextView tvRemove, @NonNull TextView tvSensorExpireTime,
      @NonNull TextView tvSensorExpireTimeLabel, @NonNull TextView tvSensorExpireTimeLabel2,
      @NonNull TextView tvSensorName, @NonNull TextView tvSensorStartTime,
      @NonNull TextView tvSensorStartTimeLabel, @NonNull TextView tvSensorStartTimeLabel2,
      @NonNull TextView tvSurplus) {
    // rootView and main are given the same object by bind, so the two always refer to one view.
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.groupRemainingDays = groupRemainingDays;
    this.itemFirmwareVersion = itemFirmwareVersion;
    this.itemGlucoseData = itemGlucoseData;
    this.itemLastSensors = itemLastSensors;
    this.itemModel = itemModel;
    this.itemPairCode = itemPairCode;
    this.itemSensorNumber = itemSensorNumber;
    this.itemTransmitterNumber = itemTransmitterNumber;
    this.layoutBottom = layoutBottom;
    this.layoutBottom2 = layoutBottom2;
    this.layoutTop = layoutTop;
    this.main = main;
    this.titleBar = titleBar;
    this.tvChange = tvChange;
    this.tvDaysUnit = tvDaysUnit;
    this.tvNewSensor = tvNewSensor;
    this.tvNoRemainingDays = tvNoRemainingDays;
    this.tvRemainingDays = tvRemainingDays;
    this.tvRemove = tvRemove;
    this.tvSensorExpireTime = tvSensorExpireTime;
    this.tvSensorExpireTimeLabel = tvSensorExpireTimeLabel;
    this.tvSensorExpireTimeLabel2 = tvSensorExpireTimeLabel2;
    this.tvSensorName = tvSensorName;
    this.tvSensorStartTime = tvSensorStartTime;
    this.tvSensorStartTimeLabel = tvSensorStartTimeLabel;
    this.tvSensorStartTimeLabel2 = tvSensorStartTimeLabel2;
    this.tvSurplus = tvSurplus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySensorManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // This omits a parent, so the root gets no layout params from a container, and it is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySensorManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the return value is always the layout root, which is
    // what bind needs. The parent is still used to create fitting layout params. When
    // attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_sensor_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root goes to bind whether or not it was attached, so both inflate paths validate the
    // views the same way.
    return bind(root);
  }

  @NonNull
  public static ActivitySensorManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each failed lookup leaves its id in id before breaking out. For example, if both tvChange
    // and tvSurplus are absent, the break happens at tvChange, and only that name appears in the
    // exception.
    missingId: {
      id = R.id.clBottom;
      // findChildViewById searches the root's descendants and returns null when nothing has this
      // id. A match of the wrong type fails the assignment with ClassCastException instead.
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.groupRemainingDays;
      // The Group must exist in the tree like any other view; a layout without it fails here even
      // if the views it would reference are present.
      Group groupRemainingDays = ViewBindings.findChildViewById(rootView, id);
      if (groupRemainingDays == null) {
        break missingId;
      }

      id = R.id.itemFirmwareVersion;
      ItemLayoutWidget itemFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (itemFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.itemGlucoseData;
      ItemLayoutWidget itemGlucoseData = ViewBindings.findChildViewById(rootView, id);
      if (itemGlucoseData == null) {
        break missingId;
      }

      id = R.id.itemLastSensors;
      ItemLayoutWidget itemLastSensors = ViewBindings.findChildViewById(rootView, id);
      if (itemLastSensors == null) {
        break missingId;
      }

      id = R.id.itemModel;
      ItemLayoutWidget itemModel = ViewBindings.findChildViewById(rootView, id);
      if (itemModel == null) {
        break missingId;
      }

      id = R.id.itemPairCode;
      ItemLayoutWidget itemPairCode = ViewBindings.findChildViewById(rootView, id);
      if (itemPairCode == null) {
        break missingId;
      }

      id = R.id.itemSensorNumber;
      ItemLayoutWidget itemSensorNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemSensorNumber == null) {
        break missingId;
      }

      id = R.id.itemTransmitterNumber;
      ItemLayoutWidget itemTransmitterNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemTransmitterNumber == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayoutCompat layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutBottom2;
      LinearLayoutCompat layoutBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom2 == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. It sits after twelve lookups, so a
      // missing view among those is reported before any cast failure.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvDaysUnit;
      TextView tvDaysUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysUnit == null) {
        break missingId;
      }

      id = R.id.tvNewSensor;
      TextView tvNewSensor = ViewBindings.findChildViewById(rootView, id);
      if (tvNewSensor == null) {
        break missingId;
      }

      id = R.id.tvNoRemainingDays;
      TextView tvNoRemainingDays = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRemainingDays == null) {
        break missingId;
      }

      id = R.id.tvRemainingDays;
      TextView tvRemainingDays = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingDays == null) {
        break missingId;
      }

      id = R.id.tvRemove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tvSensorExpireTime;
      TextView tvSensorExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorExpireTime == null) {
        break missingId;
      }

      id = R.id.tvSensorExpireTimeLabel;
      TextView tvSensorExpireTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorExpireTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvSensorExpireTimeLabel2;
      TextView tvSensorExpireTimeLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorExpireTimeLabel2 == null) {
        break missingId;
      }

      id = R.id.tvSensorName;
      TextView tvSensorName = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorName == null) {
        break missingId;
      }

      id = R.id.tvSensorStartTime;
      TextView tvSensorStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorStartTime == null) {
        break missingId;
      }

      id = R.id.tvSensorStartTimeLabel;
      TextView tvSensorStartTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorStartTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvSensorStartTimeLabel2;
      TextView tvSensorStartTimeLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorStartTimeLabel2 == null) {
        break missingId;
      }

      id = R.id.tvSurplus;
      TextView tvSurplus = ViewBindings.findChildViewById(rootView, id);
      if (tvSurplus == null) {
        break missingId;
      }

      // This is reached only after all twenty-six lookups have succeeded. The root is cast again
      // for rootView, so main and rootView refer to the same object.
      return new ActivitySensorManagerBinding((ConstraintLayout) rootView, clBottom,
          groupRemainingDays, itemFirmwareVersion, itemGlucoseData, itemLastSensors, itemModel,
          itemPairCode, itemSensorNumber, itemTransmitterNumber, layoutBottom, layoutBottom2,
          layoutTop, main, titleBar, tvChange, tvDaysUnit, tvNewSensor, tvNoRemainingDays,
          tvRemainingDays, tvRemove, tvSensorExpireTime, tvSensorExpireTimeLabel,
          tvSensorExpireTimeLabel2, tvSensorName, tvSensorStartTime, tvSensorStartTimeLabel,
          tvSensorStartTimeLabel2, tvSurplus);
    }
    // Reached only by a break, so id still holds the failed view's id. getResourceName gives its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
