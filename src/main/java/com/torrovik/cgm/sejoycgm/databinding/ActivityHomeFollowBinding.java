/*
 * Gives typed access to the three views of the activity_home_follow layout: a HomeTabWidget, a
 * ViewPager2 and the root ConstraintLayout, which also fills main. inflate builds the tree and
 * passes its root to bind. bind finds each child by id and either returns a binding with every
 * field set or throws, naming the first id it could not find.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dallelor.torrovik.widget.HomeTabWidget;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityHomeFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HomeTabWidget homeTabWidget;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityHomeFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull HomeTabWidget homeTabWidget, @NonNull ConstraintLayout main,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.homeTabWidget = homeTabWidget;
    this.main = main;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout_* attributes go unresolved, so the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeFollowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.homeTabWidget;
      HomeTabWidget homeTabWidget = ViewBindings.findChildViewById(rootView, id);
      if (homeTabWidget == null) {
        break missingId;
      }

      // Needs no null test because it is rootView cast, not looked up; a root that is not a
      // ConstraintLayout throws ClassCastException here, before viewPager is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityHomeFollowBinding((ConstraintLayout) rootView, homeTabWidget, main,
          viewPager);
    }
    // Example: with homeTabWidget present and viewPager absent, id still holds R.id.viewPager at
    // the break, so the message ends in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
