/*
 * Binds the views of the activity_home_care_invite_or_apply_follow layout to typed fields. inflate
 * produces the view tree and delegates to bind. bind looks up five children by id and constructs
 * the binding once all are present. The root must be a ConstraintLayout and serves both as the
 * getRoot result and as main. The first child not found aborts bind with a NullPointerException
 * that names its resource.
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

import com.dallelor.torrovik.widget.ItemLayoutWithEditWidget;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityHomeCareInviteOrApplyFollowBinding implements ViewBinding {
  /**
   * This is the inflated root, shared with main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * itemAccount and itemRemark have the same type. Only their ids tell them apart, so swapping the
   * ids in the layout would swap these fields without any error.
   */
  @NonNull
  public final ItemLayoutWithEditWidget itemAccount;

  @NonNull
  public final ItemLayoutWithEditWidget itemRemark;

  @NonNull
  public final LinearLayoutCompat layout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvSend;

  /**
   * The constructor is private, so bind is the only way to obtain an instance.
   */
  private ActivityHomeCareInviteOrApplyFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWithEditWidget itemAccount,
      @NonNull ItemLayoutWithEditWidget itemRemark, @NonNull LinearLayoutCompat layout,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.itemAccount = itemAccount;
    this.itemRemark = itemRemark;
    this.layout = layout;
    this.main = main;
    this.titleBar = titleBar;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeCareInviteOrApplyFollowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeCareInviteOrApplyFollowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent supplies matching layout params, and false defers attaching to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_home_care_invite_or_apply_follow, parent, false);
    if (attachToParent) {
      // This is reached only with attachToParent true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeCareInviteOrApplyFollowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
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

      id = R.id.layout;
      LinearLayoutCompat layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup. It runs after itemAccount, itemRemark and layout
      // are found, and throws ClassCastException if the root is another class.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      return new ActivityHomeCareInviteOrApplyFollowBinding((ConstraintLayout) rootView, itemAccount,
          itemRemark, layout, main, titleBar, tvSend);
    }
    // The reported name comes from the id set just before the failing lookup. For example, a
    // missing tvSend gives the resource name for R.id.tvSend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
