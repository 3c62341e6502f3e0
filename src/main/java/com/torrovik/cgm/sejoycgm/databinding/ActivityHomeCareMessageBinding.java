/*
 * Binds the views of the activity_home_care_message layout to typed fields. Either inflate
 * overload inflates the layout and passes the root to bind. bind resolves five required children
 * by id in order and builds the binding only when all are found. The root must be a
 * ConstraintLayout, and it is exposed through getRoot and again as main. A missing child ends bind
 * with a NullPointerException naming that id's resource.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.EmptyView;
import com.dallelor.torrovik.widget.SingleChooseLinearLayout;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityHomeCareMessageBinding implements ViewBinding {
  /**
   * This is the inflated root, the same object as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView ev;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SingleChooseLinearLayout singleChooseLinearLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvNext;

  /**
   * The constructor is private and only stores references that bind has already checked for null.
   */
  private ActivityHomeCareMessageBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyView ev,
      @NonNull ConstraintLayout main, @NonNull RecyclerView rv,
      @NonNull SingleChooseLinearLayout singleChooseLinearLayout, @NonNull TitleBar titleBar,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.ev = ev;
    this.main = main;
    this.rv = rv;
    this.singleChooseLinearLayout = singleChooseLinearLayout;
    this.titleBar = titleBar;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeCareMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeCareMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but left unattached. Attaching depends only on
    // attachToParent below.
    View root = inflater.inflate(R.layout.activity_home_care_message, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeCareMessageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ev;
      EmptyView ev = ViewBindings.findChildViewById(rootView, id);
      if (ev == null) {
        break missingId;
      }

      // The root is cast, not looked up. Only ev is checked before this, so a missing ev reports a
      // NullPointerException even if the root is the wrong class.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.singleChooseLinearLayout;
      SingleChooseLinearLayout singleChooseLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleChooseLinearLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new ActivityHomeCareMessageBinding((ConstraintLayout) rootView, ev, main, rv,
          singleChooseLinearLayout, titleBar, tvNext);
    }
    // For example, if rv and tvNext are both missing, the message names rv, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
