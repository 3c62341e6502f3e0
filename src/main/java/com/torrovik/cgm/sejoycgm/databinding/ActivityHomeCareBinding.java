/*
 * Gives typed access to the views of the activity_home_care layout. The inflate overloads create
 * the view tree and pass its root to bind. bind looks up the five required children in a fixed
 * order and stops at the first missing one, naming its resource in a NullPointerException. When
 * all are present, it builds the immutable binding with the root serving as rootView and main.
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

/**
 * As a ViewBinding, callers can fetch the root view with getRoot alone.
 */
public final class ActivityHomeCareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView ev;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SingleChooseLinearLayout singleChooseLinearLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvNext;

  /**
   * Called only from bind after every child lookup has returned a non-null view.
   */
  private ActivityHomeCareBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyView ev,
      @NonNull ConstraintLayout main, @NonNull RecyclerView recyclerView,
      @NonNull SingleChooseLinearLayout singleChooseLinearLayout, @NonNull TitleBar titleBar,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.ev = ev;
    this.main = main;
    this.recyclerView = recyclerView;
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
  public static ActivityHomeCareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeCareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and returns the layout root. When attachToParent is true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_home_care, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeCareBinding bind(@NonNull View rootView) {
    int id;
    // Breaking from this labeled block skips the constructor call and leaves id set to the first
    // view that was not found.
    missingId: {
      id = R.id.ev;
      EmptyView ev = ViewBindings.findChildViewById(rootView, id);
      if (ev == null) {
        break missingId;
      }

      // main comes from casting the root, not from the ID search; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // rootView and main are both given the same cast root.
      return new ActivityHomeCareBinding((ConstraintLayout) rootView, ev, main, recyclerView,
          singleChooseLinearLayout, titleBar, tvNext);
    }
    // Resolves the missing ID to its resource name. If ev is present but recyclerView is not, the
    // message names recyclerView, and the later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
