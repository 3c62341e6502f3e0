/*
 * Builds the account-manager screen from R.layout.activity_account_manager, or wraps an already
 * inflated copy of it, and exposes its named child views as final fields. Both inflate overloads
 * create the view tree and pass its root to bind. bind looks up every required id under that root
 * in field order and hands the results to the private constructor. The root must be a
 * ConstraintLayout and is stored twice, as rootView for getRoot and as main; after construction
 * the object only holds references and does no further work.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.ItemLayoutWidget;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityAccountManagerBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; main refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemLayoutWidget itemFamily;

  @NonNull
  public final ItemLayoutWidget itemHealthRecords;

  @NonNull
  public final ItemLayoutWidget itemLoginAndSecurity;

  @NonNull
  public final ItemLayoutWidget itemPersonalInformation;

  @NonNull
  public final ItemLayoutWidget itemQRCode;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayoutCompat layout1;

  @NonNull
  public final LinearLayoutCompat layoutDevice;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it is always the same view
   * as rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvLoginDevice;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each stored reference is
   * non-null.
   */
  private ActivityAccountManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWidget itemFamily, @NonNull ItemLayoutWidget itemHealthRecords,
      @NonNull ItemLayoutWidget itemLoginAndSecurity,
      @NonNull ItemLayoutWidget itemPersonalInformation, @NonNull ItemLayoutWidget itemQRCode,
      @NonNull ImageView ivAvatar, @NonNull LinearLayoutCompat layout1,
      @NonNull LinearLayoutCompat layoutDevice, @NonNull ConstraintLayout main,
      @NonNull TitleBar titleBar, @NonNull TextView tvAccount, @NonNull TextView tvLoginDevice,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemFamily = itemFamily;
    this.itemHealthRecords = itemHealthRecords;
    this.itemLoginAndSecurity = itemLoginAndSecurity;
    this.itemPersonalInformation = itemPersonalInformation;
    this.itemQRCode = itemQRCode;
    this.ivAvatar = ivAvatar;
    this.layout1 = layout1;
    this.layoutDevice = layoutDevice;
    this.main = main;
    this.titleBar = titleBar;
    this.tvAccount = tvAccount;
    this.tvLoginDevice = tvLoginDevice;
    this.tvName = tvName;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout and returns the root given to bind,
   * not a fresh lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent supplies layout parameters and the new tree
   * is not attached anywhere.
   */
  @NonNull
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so parent only supplies layout
    // parameters and the addView below does the attaching; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_account_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only once the root already sits in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAccountManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run in the order below, so when several views are missing the exception names the
    // first one; with both itemFamily and tvName absent, id is R.id.itemFamily at the break.
    missingId: {
      id = R.id.itemFamily;
      // findChildViewById returns null rather than throwing when no view under the root has the
      // id, and that null is what triggers each break.
      ItemLayoutWidget itemFamily = ViewBindings.findChildViewById(rootView, id);
      if (itemFamily == null) {
        break missingId;
      }

      id = R.id.itemHealthRecords;
      ItemLayoutWidget itemHealthRecords = ViewBindings.findChildViewById(rootView, id);
      if (itemHealthRecords == null) {
        break missingId;
      }

      id = R.id.itemLoginAndSecurity;
      ItemLayoutWidget itemLoginAndSecurity = ViewBindings.findChildViewById(rootView, id);
      if (itemLoginAndSecurity == null) {
        break missingId;
      }

      id = R.id.itemPersonalInformation;
      ItemLayoutWidget itemPersonalInformation = ViewBindings.findChildViewById(rootView, id);
      if (itemPersonalInformation == null) {
        break missingId;
      }

      id = R.id.itemQRCode;
      ItemLayoutWidget itemQRCode = ViewBindings.findChildViewById(rootView, id);
      if (itemQRCode == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayoutCompat layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layoutDevice;
      LinearLayoutCompat layoutDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutDevice == null) {
        break missingId;
      }

      // A cast, not a lookup, so id is left unchanged; a root that is not a ConstraintLayout fails
      // here with ClassCastException before titleBar is looked up.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvLoginDevice;
      TextView tvLoginDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginDevice == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the same root is passed both as rootView and
      // as main.
      return new ActivityAccountManagerBinding((ConstraintLayout) rootView, itemFamily,
          itemHealthRecords, itemLoginAndSecurity, itemPersonalInformation, itemQRCode, ivAvatar,
          layout1, layoutDevice, main, titleBar, tvAccount, tvLoginDevice, tvName);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, so an
    // absent tvName gives a name ending in id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
