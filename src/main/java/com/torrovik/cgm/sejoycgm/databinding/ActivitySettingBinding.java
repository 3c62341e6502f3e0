/*
 * Wraps the settings screen's inflated layout so code can reach its views through typed final
 * fields instead of repeated id lookups. Both inflate overloads build the view tree from
 * R.layout.activity_setting and pass its root to bind. bind looks up each of the nine required
 * child ids in turn and stops at the first one that is absent; otherwise it hands every view to
 * the private constructor. The root has to be a ConstraintLayout and is stored both as rootView
 * and as main.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.ItemLayoutWidget;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

/**
 * Objects are only created through bind, which passes a found view for every argument, so each
 * field is non-null once an instance exists.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to the views it references, so
   * one call on it changes all of them together.
   */
  @NonNull
  public final Group groupHomeDataShare;

  @NonNull
  public final ItemLayoutWidget itemAbout;

  @NonNull
  public final ItemLayoutWidget itemLanguage;

  @NonNull
  public final ItemLayoutWidget itemPermissionManager;

  @NonNull
  public final LinearLayoutCompat layoutFunction;

  /**
   * The same object as rootView; this field exposes it publicly.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SwitchCompat switchHomeDataShare;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvHomeDataShare;

  @NonNull
  public final TextView tvLoginOut;

  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupHomeDataShare, @NonNull ItemLayoutWidget itemAbout,
      @NonNull ItemLayoutWidget itemLanguage, @NonNull ItemLayoutWidget itemPermissionManager,
      @NonNull LinearLayoutCompat layoutFunction, @NonNull ConstraintLayout main,
      @NonNull SwitchCompat switchHomeDataShare, @NonNull TitleBar titleBar,
      @NonNull TextView tvHomeDataShare, @NonNull TextView tvLoginOut) {
    this.rootView = rootView;
    this.groupHomeDataShare = groupHomeDataShare;
    this.itemAbout = itemAbout;
    this.itemLanguage = itemLanguage;
    this.itemPermissionManager = itemPermissionManager;
    this.layoutFunction = layoutFunction;
    this.main = main;
    this.switchHomeDataShare = switchHomeDataShare;
    this.titleBar = titleBar;
    this.tvHomeDataShare = tvHomeDataShare;
    this.tvLoginOut = tvLoginOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params for the root from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is wanted, because passing true would make
    // inflate return the parent and bind would then search the wrong tree; a non-null parent still
    // supplies layout params of its type.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the error names the
      // earliest one: with both itemAbout and titleBar absent, the message cites itemAbout.
      id = R.id.groupHomeDataShare;
      // findChildViewById is generic and its result goes into a typed local, so a view found under
      // this id but of another class throws ClassCastException here instead of producing null.
      Group groupHomeDataShare = ViewBindings.findChildViewById(rootView, id);
      if (groupHomeDataShare == null) {
        break missingId;
      }

      id = R.id.itemAbout;
      ItemLayoutWidget itemAbout = ViewBindings.findChildViewById(rootView, id);
      if (itemAbout == null) {
        break missingId;
      }

      id = R.id.itemLanguage;
      ItemLayoutWidget itemLanguage = ViewBindings.findChildViewById(rootView, id);
      if (itemLanguage == null) {
        break missingId;
      }

      id = R.id.itemPermissionManager;
      ItemLayoutWidget itemPermissionManager = ViewBindings.findChildViewById(rootView, id);
      if (itemPermissionManager == null) {
        break missingId;
      }

      id = R.id.layoutFunction;
      LinearLayoutCompat layoutFunction = ViewBindings.findChildViewById(rootView, id);
      if (layoutFunction == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here, but only after the five lookups above have all succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.switchHomeDataShare;
      SwitchCompat switchHomeDataShare = ViewBindings.findChildViewById(rootView, id);
      if (switchHomeDataShare == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvHomeDataShare;
      TextView tvHomeDataShare = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDataShare == null) {
        break missingId;
      }

      id = R.id.tvLoginOut;
      TextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      return new ActivitySettingBinding((ConstraintLayout) rootView, groupHomeDataShare, itemAbout,
          itemLanguage, itemPermissionManager, layoutFunction, main, switchHomeDataShare, titleBar,
          tvHomeDataShare, tvLoginOut);
    }
    // Reached only through a break, so id holds the missing id; getResourceName gives the
    // package:type/entry form, e.g. <package>:id/tvLoginOut, and throws
    // Resources.NotFoundException if id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
