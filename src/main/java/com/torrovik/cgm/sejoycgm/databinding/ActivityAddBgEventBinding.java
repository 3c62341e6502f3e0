/*
 * Builds the screen in R.layout.activity_add_bg_event, or wraps an already inflated copy, and
 * exposes its named children, including an edit field, a RulerView and a SingleChooseLinearLayout,
 * as final fields. The inflate overloads create the tree and pass its root to bind. bind looks up
 * each required id under the root in field order, wraps the include in its own binding, and passes
 * all results to the private constructor. The root must be a ConstraintLayout and is stored as
 * both rootView and main.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.ItemLayoutWidget;
import com.dallelor.torrovik.widget.RulerView;
import com.dallelor.torrovik.widget.SingleChooseLinearLayout;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityAddBgEventBinding implements ViewBinding {
  /**
   * Returned by getRoot; main holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etValue;

  @NonNull
  public final ItemLayoutWidget itemDate;

  @NonNull
  public final ItemLayoutWidget itemGlucoseStatus;

  @NonNull
  public final ItemLayoutWidget itemTime;

  /**
   * Filled from the view under R.id.layout; the field name differs from the id.
   */
  @NonNull
  public final LinearLayoutCompat layout_2;

  /**
   * Nested binding for the include, so its child views are read through this object rather than
   * through this class.
   */
  @NonNull
  public final LayoutIncludeEventAddPictureNoteBinding layoutInclude;

  @NonNull
  public final LinearLayout llValue;

  /**
   * Filled by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RulerView rulerView;

  @NonNull
  public final SingleChooseLinearLayout singleChooseLinearLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvInRangeTip;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvValueUnit;

  @NonNull
  public final View viewBg;

  /**
   * Parameters follow field order, except that the one named layout is stored as layout_2.
   */
  private ActivityAddBgEventBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etValue,
      @NonNull ItemLayoutWidget itemDate, @NonNull ItemLayoutWidget itemGlucoseStatus,
      @NonNull ItemLayoutWidget itemTime, @NonNull LinearLayoutCompat layout,
      @NonNull LayoutIncludeEventAddPictureNoteBinding layoutInclude, @NonNull LinearLayout llValue,
      @NonNull ConstraintLayout main, @NonNull RulerView rulerView,
      @NonNull SingleChooseLinearLayout singleChooseLinearLayout, @NonNull TitleBar titleBar,
      @NonNull TextView tvInRangeTip, @NonNull TextView tvNext, @NonNull TextView tvValueUnit,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.etValue = etValue;
    this.itemDate = itemDate;
    this.itemGlucoseStatus = itemGlucoseStatus;
    this.itemTime = itemTime;
    this.layout_2 = layout;
    this.layoutInclude = layoutInclude;
    this.llValue = llValue;
    this.main = main;
    this.rulerView = rulerView;
    this.singleChooseLinearLayout = singleChooseLinearLayout;
    this.titleBar = titleBar;
    this.tvInRangeTip = tvInRangeTip;
    this.tvNext = tvNext;
    this.tvValueUnit = tvValueUnit;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBgEventBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the tree gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBgEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching happens in the branch below, which calls addView on
    // parent and so needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_bg_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBgEventBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // The first lookup that fails decides the message; if etValue and viewBg are both absent, the
    // exception names etValue, because it is looked up first.
    missingId: {
      id = R.id.etValue;
      EditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.itemDate;
      ItemLayoutWidget itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.itemGlucoseStatus;
      ItemLayoutWidget itemGlucoseStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemGlucoseStatus == null) {
        break missingId;
      }

      id = R.id.itemTime;
      ItemLayoutWidget itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayoutCompat layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layoutInclude;
      // Only the include's root view is needed here, so it is held as a plain View.
      View layoutInclude = ViewBindings.findChildViewById(rootView, id);
      if (layoutInclude == null) {
        break missingId;
      }
      // Wraps the include's root, not rootView; id stays at R.id.layoutInclude through this step.
      LayoutIncludeEventAddPictureNoteBinding binding_layoutInclude = LayoutIncludeEventAddPictureNoteBinding.bind(layoutInclude);

      id = R.id.llValue;
      LinearLayout llValue = ViewBindings.findChildViewById(rootView, id);
      if (llValue == null) {
        break missingId;
      }

      // A cast rather than a lookup; a non-ConstraintLayout root throws ClassCastException here,
      // before the rulerView lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rulerView;
      RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      id = R.id.singleChooseLinearLayout;
      // The generic result is assigned to the declared type, so a view of another class under this
      // id fails with ClassCastException instead of reaching the break.
      SingleChooseLinearLayout singleChooseLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleChooseLinearLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvInRangeTip;
      TextView tvInRangeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInRangeTip == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvValueUnit;
      TextView tvValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvValueUnit == null) {
        break missingId;
      }

      id = R.id.viewBg;
      // Held as a plain View, so any view type under this id is accepted.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root is passed as both rootView and main.
      return new ActivityAddBgEventBinding((ConstraintLayout) rootView, etValue, itemDate,
          itemGlucoseStatus, itemTime, layout, binding_layoutInclude, llValue, main, rulerView,
          singleChooseLinearLayout, titleBar, tvInRangeTip, tvNext, tvValueUnit, viewBg);
    }
    // getResourceName gives the id's package:type/entry form, so an absent llValue yields a
    // message ending in id/llValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
