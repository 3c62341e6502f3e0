/*
 * Binds the views of the add-medication-event screen to typed final fields, from a FlexboxLayout
 * down to a shared included layout. Inflating through either inflate overload or passing an
 * existing root to bind leads to the same checks. bind looks up nine children one after another
 * and stops at the first that is absent, reporting its resource name. Only when every lookup
 * succeeds is the private constructor called, so a built instance never holds a null field. The
 * root is cast to ConstraintLayout and stored both as the private root and as main.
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

import com.dallelor.torrovik.widget.ItemLayoutWidget;
import com.dallelor.torrovik.widget.ItemLayoutWithEditWidget;
import com.dallelor.torrovik.widget.TitleBar;
import com.google.android.flexbox.FlexboxLayout;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityAddMedEventBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot; the same object as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout flexLayout;

  @NonNull
  public final ItemLayoutWidget itemDate;

  @NonNull
  public final ItemLayoutWithEditWidget itemMedicationNameEdit;

  @NonNull
  public final ItemLayoutWidget itemTime;

  @NonNull
  public final LinearLayoutCompat layout;

  /**
   * Nested binding made from the included layout's root view by that binding's own bind.
   */
  @NonNull
  public final LayoutIncludeEventAddPictureNoteBinding layoutInclude;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final View viewBg;

  private ActivityAddMedEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout flexLayout, @NonNull ItemLayoutWidget itemDate,
      @NonNull ItemLayoutWithEditWidget itemMedicationNameEdit,
      @NonNull ItemLayoutWidget itemTime, @NonNull LinearLayoutCompat layout,
      @NonNull LayoutIncludeEventAddPictureNoteBinding layoutInclude,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar, @NonNull TextView tvNext,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.flexLayout = flexLayout;
    this.itemDate = itemDate;
    this.itemMedicationNameEdit = itemMedicationNameEdit;
    this.itemTime = itemTime;
    this.layout = layout;
    this.layoutInclude = layoutInclude;
    this.main = main;
    this.titleBar = titleBar;
    this.tvNext = tvNext;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMedEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMedEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with the attach flag false so that the returned view is the layout's root. A
    // non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_add_med_event, parent, false);
    // The root is added to the parent here only on request; a null parent with true throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMedEventBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it names the view that was not
    // found.
    int id;
    // A failed lookup leaves this block by break and falls through to the throw; success returns
    // from inside it.
    missingId: {
      id = R.id.flexLayout;
      // The generic result is cast to FlexboxLayout on assignment, so a view of another class with
      // this id throws ClassCastException here.
      FlexboxLayout flexLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexLayout == null) {
        break missingId;
      }

      id = R.id.itemDate;
      ItemLayoutWidget itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.itemMedicationNameEdit;
      ItemLayoutWithEditWidget itemMedicationNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemMedicationNameEdit == null) {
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
      // Kept only long enough to build its nested binding; checking the included layout's own
      // children is up to LayoutIncludeEventAddPictureNoteBinding.bind.
      View layoutInclude = ViewBindings.findChildViewById(rootView, id);
      if (layoutInclude == null) {
        break missingId;
      }
      LayoutIncludeEventAddPictureNoteBinding layoutIncludeBinding = LayoutIncludeEventAddPictureNoteBinding.bind(layoutInclude);

      // The root itself, cast and not looked up, so id keeps the previous value and a
      // non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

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

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Only reached after all nine lookups found their views.
      return new ActivityAddMedEventBinding((ConstraintLayout) rootView, flexLayout, itemDate,
          itemMedicationNameEdit, itemTime, layout, layoutIncludeBinding, main, titleBar, tvNext,
          viewBg);
    }
    // For example, if flexLayout is present but itemDate is not, id still holds R.id.itemDate, and
    // the exception reads "Missing required view with ID: " followed by that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
