/*
 * Gives typed access to the views of the activity_family_invite_member layout: two
 * ItemLayoutWithEditWidget rows, an ImageView, a LinearLayoutCompat, a TitleBar, two TextViews and
 * the ConstraintLayout root, which is also exposed as main. inflate builds the tree and hands it
 * to bind, which looks up each child by ID and either throws at the first absent one or passes
 * them all to the private constructor. The view found under R.id.layout is stored in the field
 * layout_2, so the field name does not match its ID.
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

import com.dallelor.torrovik.widget.ItemLayoutWithEditWidget;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityFamilyInviteMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemLayoutWithEditWidget itemAccount;

  @NonNull
  public final ItemLayoutWithEditWidget itemRemark;

  @NonNull
  public final ImageView ivTip;

  /**
   * Holds the view with ID R.id.layout; code looking for a field named layout will not find it
   * here.
   */
  @NonNull
  public final LinearLayoutCompat layout_2;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvTip;

  /**
   * The parameter is named layout but is stored in layout_2; argument order must match the call in
   * bind, since itemAccount and itemRemark share a type and could be swapped without a compile
   * error.
   */
  private ActivityFamilyInviteMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWithEditWidget itemAccount,
      @NonNull ItemLayoutWithEditWidget itemRemark, @NonNull ImageView ivTip,
      @NonNull LinearLayoutCompat layout, @NonNull ConstraintLayout main,
      @NonNull TitleBar titleBar, @NonNull TextView tvInvite, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.itemAccount = itemAccount;
    this.itemRemark = itemRemark;
    this.ivTip = ivTip;
    this.layout_2 = layout;
    this.main = main;
    this.titleBar = titleBar;
    this.tvInvite = tvInvite;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyInviteMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is created detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyInviteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a given parent only supplies layout params, and attachToParent
    // true with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.activity_family_invite_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyInviteMemberBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.itemAccount;
      ItemLayoutWithEditWidget itemAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemAccount == null) {
        break missingId;
      }

      id = R.id.itemRemark;
      ItemLayoutWithEditWidget itemRemark = ViewBindings.findChildViewById(rootView, id);
      if (itemRemark == null) {
        break missingId;
      }

      id = R.id.ivTip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      // The ID is R.id.layout even though the binding field is layout_2.
      id = R.id.layout;
      LinearLayoutCompat layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The root is cast after four lookups, so a missing earlier view is reported before a root
      // of the wrong type would throw ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when every lookup returned a non-null view.
      return new ActivityFamilyInviteMemberBinding((ConstraintLayout) rootView, itemAccount,
          itemRemark, ivTip, layout, main, titleBar, tvInvite, tvTip);
    }
    // id holds the last ID tried; for example, if itemAccount and itemRemark exist but ivTip does
    // not, the message names ivTip and the remaining views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
