/*
 * Binds the device management screen's layout, R.layout.activity_manage_devices, to typed fields:
 * three ItemLayoutWidget rows, a LinearLayoutCompat, a TitleBar, a TextView, and the root
 * ConstraintLayout. Callers use inflate to create the views or bind to wrap an existing root.
 * Every path goes through bind's ordered id lookups before the private constructor runs. A layout
 * missing any of the six looked-up ids fails with NullPointerException naming that id, and no
 * binding is returned.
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
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityManageDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemLayoutWidget itemDeviceName;

  @NonNull
  public final ItemLayoutWidget itemDeviceType;

  @NonNull
  public final ItemLayoutWidget itemLastLogin;

  @NonNull
  public final LinearLayoutCompat layout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvRemove;

  private ActivityManageDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWidget itemDeviceName, @NonNull ItemLayoutWidget itemDeviceType,
      @NonNull ItemLayoutWidget itemLastLogin, @NonNull LinearLayoutCompat layout,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar, @NonNull TextView tvRemove) {
    this.rootView = rootView;
    this.itemDeviceName = itemDeviceName;
    this.itemDeviceType = itemDeviceType;
    this.itemLastLogin = itemLastLogin;
    this.layout = layout;
    this.main = main;
    this.titleBar = titleBar;
    this.tvRemove = tvRemove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, because attaching happens through addView
    // below. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_manage_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of the lookups decides which id the exception names. If itemLastLogin and tvRemove
    // are both absent, itemLastLogin is reported.
    missingId: {
      id = R.id.itemDeviceName;
      ItemLayoutWidget itemDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceName == null) {
        break missingId;
      }

      id = R.id.itemDeviceType;
      ItemLayoutWidget itemDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceType == null) {
        break missingId;
      }

      id = R.id.itemLastLogin;
      ItemLayoutWidget itemLastLogin = ViewBindings.findChildViewById(rootView, id);
      if (itemLastLogin == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayoutCompat layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The root is taken by cast because findChildViewById does not match the root itself. A root
      // of another type fails here with ClassCastException once the four lookups above have
      // passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvRemove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      // rootView is cast again for the private field, so rootView and main end up referring to one
      // view.
      return new ActivityManageDevicesBinding((ConstraintLayout) rootView, itemDeviceName,
          itemDeviceType, itemLastLogin, layout, main, titleBar, tvRemove);
    }
    // The id still holds the value of the lookup that failed, which makes it the one converted to
    // a resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
