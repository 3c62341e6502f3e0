/*
 * Binds the four views of the activity_home layout: the root, a HomeTabWidget, a MenuView and a
 * ViewPager2. inflate builds the layout and delegates to bind, which finds the three children by
 * ID in order. On success it builds the binding with the root cast to ConstraintLayout as both
 * rootView and main. On the first missing child it throws a NullPointerException naming that ID.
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
import com.dallelor.torrovik.widget.menu.MenuView;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HomeTabWidget homeTabWidget;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final MenuView menuView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind is the only caller and has null-checked every child it passes in.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull HomeTabWidget homeTabWidget, @NonNull ConstraintLayout main,
      @NonNull MenuView menuView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.homeTabWidget = homeTabWidget;
    this.main = main;
    this.menuView = menuView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached from the inflater, and is added to parent only when
    // attachToParent is true. In that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out to the error path below, with id naming the view
    // that was missing.
    missingId: {
      id = R.id.homeTabWidget;
      HomeTabWidget homeTabWidget = ViewBindings.findChildViewById(rootView, id);
      if (homeTabWidget == null) {
        break missingId;
      }

      // The root is cast rather than found by ID; a root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.menuView;
      MenuView menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The same root object is passed as both rootView and main.
      return new ActivityHomeBinding((ConstraintLayout) rootView, homeTabWidget, main, menuView,
          viewPager);
    }
    // If homeTabWidget is missing, for example, the first check breaks, and this resolves its ID
    // to a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
