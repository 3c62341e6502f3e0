/*
 * Gives a row built from item_home_care_message typed access to its eight child views: a
 * constraint Group, two image views and five text views including accept and reject. inflate
 * creates the row, optionally adds it to the parent, and delegates to bind. bind resolves the ids
 * one by one in a fixed order and stops at the first that is not found. Code that fills a row then
 * sets text, images and the group's visibility through the public final fields, which the private
 * constructor assigns once.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;

public final class ItemHomeCareMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references in the layout.
   */
  @NonNull
  public final Group groupWaitParse;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvTime;

  private ItemHomeCareMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupWaitParse, @NonNull ImageView ivPhoto, @NonNull ImageView ivState,
      @NonNull TextView tvAccept, @NonNull TextView tvAccount, @NonNull TextView tvMessage,
      @NonNull TextView tvReject, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.groupWaitParse = groupWaitParse;
    this.ivPhoto = ivPhoto;
    this.ivState = ivState;
    this.tvAccept = tvAccept;
    this.tvAccount = tvAccount;
    this.tvMessage = tvMessage;
    this.tvReject = tvReject;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCareMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCareMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. With true, inflate would return
    // the parent, not the row. Adding the row by hand afterwards gives the same tree while bind
    // still receives the row itself.
    View root = inflater.inflate(R.layout.item_home_care_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCareMessageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order. If tvAccept and tvReject were both absent, only tvAccept
    // is reported, because the first null breaks out with id still set to R.id.tvAccept.
    missingId: {
      id = R.id.groupWaitParse;
      Group groupWaitParse = ViewBindings.findChildViewById(rootView, id);
      if (groupWaitParse == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivState;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tvAccept;
      TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvReject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemHomeCareMessageBinding((ConstraintLayout) rootView, groupWaitParse, ivPhoto,
          ivState, tvAccept, tvAccount, tvMessage, tvReject, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
