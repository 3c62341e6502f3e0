/*
 * Gives typed, non-null access to the views of the activity_home_care_share_detail layout through
 * one object. The inflate overloads build the view tree from the layout and pass its root to bind,
 * which can also wrap a tree that already exists. bind resolves nine child ids before the private
 * constructor runs. A returned instance therefore has every field set, and a layout that lacks any
 * of those ids makes bind throw instead.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.ItemLayoutWithEditWidget;
import com.dallelor.torrovik.widget.ItemLayoutWithSwitchWidget;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityHomeCareShareDetailBinding implements ViewBinding {
  /**
   * Same object as main; getRoot returns it to satisfy the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemLayoutWithSwitchWidget itemDataShareSwitch;

  @NonNull
  public final ItemLayoutWithEditWidget itemRemark;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ConstraintLayout layoutTop;

  /**
   * bind fills this by casting the root rather than by an id lookup, so it is the same instance as
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final TextView tvSave;

  /**
   * Private, so bind is the only caller, and bind calls it only after every lookup has succeeded.
   */
  private ActivityHomeCareShareDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWithSwitchWidget itemDataShareSwitch,
      @NonNull ItemLayoutWithEditWidget itemRemark, @NonNull ImageView ivPhoto,
      @NonNull ConstraintLayout layoutTop, @NonNull ConstraintLayout main,
      @NonNull TitleBar titleBar, @NonNull TextView tvAccount, @NonNull TextView tvName,
      @NonNull TextView tvRemove, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.itemDataShareSwitch = itemDataShareSwitch;
    this.itemRemark = itemRemark;
    this.ivPhoto = ivPhoto;
    this.layoutTop = layoutTop;
    this.main = main;
    this.titleBar = titleBar;
    this.tvAccount = tvAccount;
    this.tvName = tvName;
    this.tvRemove = tvRemove;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeCareShareDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root's layout_* attributes have no
    // parent to resolve against and the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeCareShareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params, but the inflater does not attach the root;
    // attaching happens below, so attachToParent true with a null parent ends in a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_home_care_share_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeCareShareDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.itemDataShareSwitch;
      // The generic result is cast on assignment, so a view with this id but of another class
      // throws ClassCastException here rather than taking the missing-view path.
      ItemLayoutWithSwitchWidget itemDataShareSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemDataShareSwitch == null) {
        break missingId;
      }

      id = R.id.itemRemark;
      ItemLayoutWithEditWidget itemRemark = ViewBindings.findChildViewById(rootView, id);
      if (itemRemark == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, before the
      // later ids are checked.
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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRemove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new ActivityHomeCareShareDetailBinding((ConstraintLayout) rootView,
          itemDataShareSwitch, itemRemark, ivPhoto, layoutTop, main, titleBar, tvAccount, tvName,
          tvRemove, tvSave);
    }
    // getResourceName gives "package:type/entry", so a missing tvSave reports "Missing required
    // view with ID: com.torrovik.cgm.sejoycgm:id/tvSave".
    String missingId = rootView.getResources().getResourceName(id);
    // Views found before the missing one are discarded, so a caller gets either a complete binding
    // or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
