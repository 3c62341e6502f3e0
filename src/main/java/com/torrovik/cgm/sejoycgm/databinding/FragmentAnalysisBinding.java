/*
 * Binds the fragment_analysis layout to typed fields: a SingleChooseConstraintLayout, four
 * TextView views and a ViewPager2 under a FrameLayout root. Each inflate overload ends in bind,
 * which looks up the six children by id in field order. bind throws a NullPointerException naming
 * the first id it cannot find, and otherwise builds the instance through the private constructor.
 * The fields are final and set once, so a binding stays tied to the view tree it was made from.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dallelor.torrovik.widget.SingleChooseConstraintLayout;
import com.torrovik.cgm.sejoycgm.R;

public final class FragmentAnalysisBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as FrameLayout because bind casts the bound root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SingleChooseConstraintLayout singleChooseConstraintLayout;

  @NonNull
  public final TextView tvDailyEvents;

  @NonNull
  public final TextView tvDailyRecord;

  @NonNull
  public final TextView tvOverView;

  @NonNull
  public final TextView tvProfile;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentAnalysisBinding(@NonNull FrameLayout rootView,
      @NonNull SingleChooseConstraintLayout singleChooseConstraintLayout,
      @NonNull TextView tvDailyEvents, @NonNull TextView tvDailyRecord, @NonNull TextView tvOverView,
      @NonNull TextView tvProfile, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.singleChooseConstraintLayout = singleChooseConstraintLayout;
    this.tvDailyEvents = tvDailyEvents;
    this.tvDailyRecord = tvDailyRecord;
    this.tvOverView = tvOverView;
    this.tvProfile = tvProfile;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false: the root is neither attached nor
    // given layout parameters by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root itself, which bind needs. A
    // given parent still shapes the root's layout parameters, and addView below attaches the root
    // only on request.
    View root = inflater.inflate(R.layout.fragment_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalysisBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, for the error below.
    int id;
    missingId: {
      id = R.id.singleChooseConstraintLayout;
      // The generic lookup casts to the declared type on assignment, so a view with this id but of
      // another class throws ClassCastException instead of reaching the null check.
      SingleChooseConstraintLayout singleChooseConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleChooseConstraintLayout == null) {
        break missingId;
      }

      id = R.id.tvDailyEvents;
      TextView tvDailyEvents = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyEvents == null) {
        break missingId;
      }

      id = R.id.tvDailyRecord;
      TextView tvDailyRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyRecord == null) {
        break missingId;
      }

      id = R.id.tvOverView;
      TextView tvOverView = ViewBindings.findChildViewById(rootView, id);
      if (tvOverView == null) {
        break missingId;
      }

      id = R.id.tvProfile;
      TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentAnalysisBinding((FrameLayout) rootView, singleChooseConstraintLayout,
          tvDailyEvents, tvDailyRecord, tvOverView, tvProfile, viewPager);
    }
    // Reached only through a break, when id still holds the resource id of the lookup that
    // returned null; getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
