/*
 * Binds the views of the activity_home_care_follow_edit layout to typed fields. A caller inflates
 * through one of the inflate overloads or passes an existing root to bind. bind resolves nine
 * required children by id, one after another, and returns a binding only when none is missing. The
 * root, which must be a ConstraintLayout, is kept as the private root for getRoot and exposed
 * again as main. A missing child raises a NullPointerException whose message names the resource of
 * the id that failed.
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
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityHomeCareFollowEditBinding implements ViewBinding {
  /**
   * This is the inflated root. main points to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * It is found by id like the plain views, and its type is ItemLayoutWithEditWidget, so the
   * layout must declare that class under this id.
   */
  @NonNull
  public final ItemLayoutWithEditWidget itemRemark;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvFocus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final TextView tvSave;

  /**
   * The constructor is private, so a binding exists only after bind has confirmed every view.
   */
  private ActivityHomeCareFollowEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWithEditWidget itemRemark, @NonNull ImageView ivPhoto,
      @NonNull ConstraintLayout layoutTop, @NonNull ConstraintLayout main,
      @NonNull TitleBar titleBar, @NonNull TextView tvAccount, @NonNull TextView tvFocus,
      @NonNull TextView tvName, @NonNull TextView tvRemove, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.itemRemark = itemRemark;
    this.ivPhoto = ivPhoto;
    this.layoutTop = layoutTop;
    this.main = main;
    this.titleBar = titleBar;
    this.tvAccount = tvAccount;
    this.tvFocus = tvFocus;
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
  public static ActivityHomeCareFollowEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeCareFollowEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The conditional addView below attaches the root, so the
    // inflater never adds it on its own.
    View root = inflater.inflate(R.layout.activity_home_care_follow_edit, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeCareFollowEditBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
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

      // The root itself is cast, not searched for. The cast runs after itemRemark, ivPhoto and
      // layoutTop are found, and a root of another class throws ClassCastException.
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

      id = R.id.tvFocus;
      TextView tvFocus = ViewBindings.findChildViewById(rootView, id);
      if (tvFocus == null) {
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

      // This is the last lookup. Reaching the return below means all nine children were found.
      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new ActivityHomeCareFollowEditBinding((ConstraintLayout) rootView, itemRemark, ivPhoto,
          layoutTop, main, titleBar, tvAccount, tvFocus, tvName, tvRemove, tvSave);
    }
    // id carries the id from the lookup that broke out. For example, a missing tvRemove makes the
    // message end with the resource name for R.id.tvRemove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
