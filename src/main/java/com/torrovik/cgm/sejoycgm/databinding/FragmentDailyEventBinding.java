/*
 * Binds the fragment_daily_event layout to typed fields under a NestedScrollView root: seven plain
 * View fields, a ConstraintLayout, a MaxHeightRecyclerView, a SingleChooseConstraintLayout and
 * twenty-two TextView fields. Both inflate overloads lead to bind, which looks up all thirty-two
 * children by id in field order. bind stops at the first child that is absent and reports its
 * resource name in a NullPointerException. Only when every lookup succeeds does bind call the
 * private constructor, so each public field of a returned binding refers to a view of that one
 * tree and is never null.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.MaxHeightRecyclerView;
import com.dallelor.torrovik.widget.SingleChooseConstraintLayout;
import com.torrovik.cgm.sejoycgm.R;

public final class FragmentDailyEventBinding implements ViewBinding {
  /**
   * Private; callers reach it only through getRoot, and bind casts whatever root it is given to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The seven fields typed as plain View accept a view of any class with the matching id; bind
   * only checks that the view exists.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final View bgActivities;

  @NonNull
  public final View bgBG;

  @NonNull
  public final View bgCarbs;

  @NonNull
  public final View bgEmpty;

  @NonNull
  public final View bgInsulin;

  @NonNull
  public final View bgMed;

  /**
   * Typed ConstraintLayout, so bind fails with ClassCastException if the view with this id is of
   * another class.
   */
  @NonNull
  public final ConstraintLayout layoutEvents;

  /**
   * Declared as MaxHeightRecyclerView, so the matching view in the layout has to be that class or
   * a subclass of it.
   */
  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final SingleChooseConstraintLayout singleChooseLayout;

  /**
   * The TextView fields from here on all come from the same bind lookups. None of them is
   * optional, so removing any of their ids from the layout makes every bind call throw.
   */
  @NonNull
  public final TextView tvActivitiesLabel;

  @NonNull
  public final TextView tvActivitiesValue;

  @NonNull
  public final TextView tvActivity;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvBG;

  @NonNull
  public final TextView tvBGLabel;

  @NonNull
  public final TextView tvBGValue;

  @NonNull
  public final TextView tvCarbs;

  @NonNull
  public final TextView tvCarbsLabel;

  @NonNull
  public final TextView tvCarbsValue;

  @NonNull
  public final TextView tvEventsLabel;

  @NonNull
  public final TextView tvInsulin;

  @NonNull
  public final TextView tvInsulinLabel;

  @NonNull
  public final TextView tvInsulinValue;

  @NonNull
  public final TextView tvLast;

  @NonNull
  public final TextView tvMed;

  @NonNull
  public final TextView tvMedLabel;

  @NonNull
  public final TextView tvMedValue;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTimeRange;

  @NonNull
  public final TextView tvTotalLabel;

  /**
   * The only caller is bind, after every argument has been checked for null. The argument order
   * must match that call, since most arguments share the TextView type and a swapped pair would
   * still compile.
   */
  private FragmentDailyEventBinding(@NonNull NestedScrollView rootView, @NonNull View bg,
      @NonNull View bgActivities, @NonNull View bgBG, @NonNull View bgCarbs,
      @NonNull View bgEmpty, @NonNull View bgInsulin, @NonNull View bgMed,
      @NonNull ConstraintLayout layoutEvents, @NonNull MaxHeightRecyclerView recyclerView,
      @NonNull SingleChooseConstraintLayout singleChooseLayout,
      @NonNull TextView tvActivitiesLabel, @NonNull TextView tvActivitiesValue,
      @NonNull TextView tvActivity, @NonNull TextView tvAll, @NonNull TextView tvBG,
      @NonNull TextView tvBGLabel, @NonNull TextView tvBGValue, @NonNull TextView tvCarbs,
      @NonNull TextView tvCarbsLabel, @NonNull TextView tvCarbsValue,
      @NonNull TextView tvEventsLabel, @NonNull TextView tvInsulin,
      @NonNull TextView tvInsulinLabel, @NonNull TextView tvInsulinValue, @NonNull TextView tvLast,
      @NonNull TextView tvMed, @NonNull TextView tvMedLabel, @NonNull TextView tvMedValue,
      @NonNull TextView tvMore, @NonNull TextView tvNext, @NonNull TextView tvTimeRange,
      @NonNull TextView tvTotalLabel) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgActivities = bgActivities;
    this.bgBG = bgBG;
    this.bgCarbs = bgCarbs;
    this.bgEmpty = bgEmpty;
    this.bgInsulin = bgInsulin;
    this.bgMed = bgMed;
    this.layoutEvents = layoutEvents;
    this.recyclerView = recyclerView;
    this.singleChooseLayout = singleChooseLayout;
    this.tvActivitiesLabel = tvActivitiesLabel;
    this.tvActivitiesValue = tvActivitiesValue;
    this.tvActivity = tvActivity;
    this.tvAll = tvAll;
    this.tvBG = tvBG;
    this.tvBGLabel = tvBGLabel;
    this.tvBGValue = tvBGValue;
    this.tvCarbs = tvCarbs;
    this.tvCarbsLabel = tvCarbsLabel;
    this.tvCarbsValue = tvCarbsValue;
    this.tvEventsLabel = tvEventsLabel;
    this.tvInsulin = tvInsulin;
    this.tvInsulinLabel = tvInsulinLabel;
    this.tvInsulinValue = tvInsulinValue;
    this.tvLast = tvLast;
    this.tvMed = tvMed;
    this.tvMedLabel = tvMedLabel;
    this.tvMedValue = tvMedValue;
    this.tvMore = tvMore;
    this.tvNext = tvNext;
    this.tvTimeRange = tvTimeRange;
    this.tvTotalLabel = tvTotalLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the root given to bind, typed as NestedScrollView so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentDailyEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no layout parameters from a
    // container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the NestedScrollView itself, which bind
    // casts; with true it would return the parent instead. A given parent still supplies the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_daily_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws while the root is already attached to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDailyEventBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, for the error below.
    int id;
    missingId: {
      // Lookups follow field order, and a layout missing several ids is reported by the earliest.
      // For example, with both bgEmpty and tvMore absent, the message names bgEmpty.
      id = R.id.bg;
      // Plain View lookup: no class check happens here, unlike the typed lookups below.
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bgActivities;
      View bgActivities = ViewBindings.findChildViewById(rootView, id);
      if (bgActivities == null) {
        break missingId;
      }

      id = R.id.bgBG;
      View bgBG = ViewBindings.findChildViewById(rootView, id);
      if (bgBG == null) {
        break missingId;
      }

      id = R.id.bgCarbs;
      View bgCarbs = ViewBindings.findChildViewById(rootView, id);
      if (bgCarbs == null) {
        break missingId;
      }

      id = R.id.bgEmpty;
      View bgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (bgEmpty == null) {
        break missingId;
      }

      id = R.id.bgInsulin;
      View bgInsulin = ViewBindings.findChildViewById(rootView, id);
      if (bgInsulin == null) {
        break missingId;
      }

      id = R.id.bgMed;
      View bgMed = ViewBindings.findChildViewById(rootView, id);
      if (bgMed == null) {
        break missingId;
      }

      id = R.id.layoutEvents;
      // Assigning to a ConstraintLayout local casts the found view, so a view of another class
      // with this id throws ClassCastException rather than reaching the null check.
      ConstraintLayout layoutEvents = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvents == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      MaxHeightRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.singleChooseLayout;
      SingleChooseConstraintLayout singleChooseLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleChooseLayout == null) {
        break missingId;
      }

      id = R.id.tvActivitiesLabel;
      TextView tvActivitiesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvActivitiesLabel == null) {
        break missingId;
      }

      id = R.id.tvActivitiesValue;
      TextView tvActivitiesValue = ViewBindings.findChildViewById(rootView, id);
      if (tvActivitiesValue == null) {
        break missingId;
      }

      id = R.id.tvActivity;
      TextView tvActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvActivity == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvBG;
      TextView tvBG = ViewBindings.findChildViewById(rootView, id);
      if (tvBG == null) {
        break missingId;
      }

      id = R.id.tvBGLabel;
      TextView tvBGLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBGLabel == null) {
        break missingId;
      }

      id = R.id.tvBGValue;
      TextView tvBGValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBGValue == null) {
        break missingId;
      }

      id = R.id.tvCarbs;
      TextView tvCarbs = ViewBindings.findChildViewById(rootView, id);
      if (tvCarbs == null) {
        break missingId;
      }

      id = R.id.tvCarbsLabel;
      TextView tvCarbsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarbsLabel == null) {
        break missingId;
      }

      id = R.id.tvCarbsValue;
      TextView tvCarbsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCarbsValue == null) {
        break missingId;
      }

      id = R.id.tvEventsLabel;
      TextView tvEventsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEventsLabel == null) {
        break missingId;
      }

      id = R.id.tvInsulin;
      TextView tvInsulin = ViewBindings.findChildViewById(rootView, id);
      if (tvInsulin == null) {
        break missingId;
      }

      id = R.id.tvInsulinLabel;
      TextView tvInsulinLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInsulinLabel == null) {
        break missingId;
      }

      id = R.id.tvInsulinValue;
      TextView tvInsulinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvInsulinValue == null) {
        break missingId;
      }

      id = R.id.tvLast;
      TextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tvMed;
      TextView tvMed = ViewBindings.findChildViewById(rootView, id);
      if (tvMed == null) {
        break missingId;
      }

      id = R.id.tvMedLabel;
      TextView tvMedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMedLabel == null) {
        break missingId;
      }

      id = R.id.tvMedValue;
      TextView tvMedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMedValue == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvTimeRange;
      TextView tvTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all thirty-two views were found.
      id = R.id.tvTotalLabel;
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      // The root cast happens only after all children are found, so a layout whose root is not a
      // NestedScrollView throws ClassCastException here rather than a missing-view error.
      return new FragmentDailyEventBinding((NestedScrollView) rootView, bg, bgActivities, bgBG,
          bgCarbs, bgEmpty, bgInsulin, bgMed, layoutEvents, recyclerView, singleChooseLayout,
          tvActivitiesLabel, tvActivitiesValue, tvActivity, tvAll, tvBG, tvBGLabel, tvBGValue,
          tvCarbs, tvCarbsLabel, tvCarbsValue, tvEventsLabel, tvInsulin, tvInsulinLabel,
          tvInsulinValue, tvLast, tvMed, tvMedLabel, tvMedValue, tvMore, tvNext, tvTimeRange,
          tvTotalLabel);
    }
    // id still holds the resource id of the lookup that returned null, since each step sets it
    // just before searching. getResourceName gives the name appended to the message; for example,
    // a layout without tvNext yields a message ending in the resource name for tvNext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
