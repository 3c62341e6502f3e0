/*
 * Builds the add-carbs-event screen from R.layout.activity_add_carbs_event, or wraps an already
 * inflated copy, and holds its named children as final fields. The inflate overloads create the
 * tree and delegate to bind. bind looks up each required id under the root in field order, wraps
 * the include in a LayoutIncludeEventAddPictureNoteBinding, and passes the results to the private
 * constructor. The root must be a ConstraintLayout and is kept as both rootView and main.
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
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityAddCarbsEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The one item typed as ItemLayoutWithEditWidget; bind assigns its lookup to that type, so a
   * view of another class under this id throws ClassCastException.
   */
  @NonNull
  public final ItemLayoutWithEditWidget itemCarbsValue;

  @NonNull
  public final ItemLayoutWidget itemDate;

  @NonNull
  public final ItemLayoutWidget itemTime;

  @NonNull
  public final ItemLayoutWidget itemType;

  /**
   * Filled from the view under R.id.layout; the field name and the id differ.
   */
  @NonNull
  public final LinearLayoutCompat layout_2;

  /**
   * Nested binding for the include; the include's children are reached through it.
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

  private ActivityAddCarbsEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWithEditWidget itemCarbsValue, @NonNull ItemLayoutWidget itemDate,
      @NonNull ItemLayoutWidget itemTime, @NonNull ItemLayoutWidget itemType,
      @NonNull LinearLayoutCompat layout, @NonNull LayoutIncludeEventAddPictureNoteBinding layoutInclude,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar, @NonNull TextView tvNext,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.itemCarbsValue = itemCarbsValue;
    this.itemDate = itemDate;
    this.itemTime = itemTime;
    this.itemType = itemType;
    this.layout_2 = layout;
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
  public static ActivityAddCarbsEventBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCarbsEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the branch below calls addView on parent, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_carbs_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCarbsEventBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // itemCarbsValue is checked first, so if it and any later view are both absent, the exception
    // names itemCarbsValue.
    missingId: {
      id = R.id.itemCarbsValue;
      ItemLayoutWithEditWidget itemCarbsValue = ViewBindings.findChildViewById(rootView, id);
      if (itemCarbsValue == null) {
        break missingId;
      }

      id = R.id.itemDate;
      ItemLayoutWidget itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.itemTime;
      ItemLayoutWidget itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.itemType;
      ItemLayoutWidget itemType = ViewBindings.findChildViewById(rootView, id);
      if (itemType == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayoutCompat layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layoutInclude;
      // Only the include's root is needed, so it is held as a plain View.
      View layoutInclude = ViewBindings.findChildViewById(rootView, id);
      if (layoutInclude == null) {
        break missingId;
      }
      // Wraps the include's root, not rootView, and leaves id at R.id.layoutInclude.
      LayoutIncludeEventAddPictureNoteBinding binding_layoutInclude = LayoutIncludeEventAddPictureNoteBinding.bind(layoutInclude);

      // A cast, not a lookup; a root that is not a ConstraintLayout throws ClassCastException
      // before titleBar is looked up.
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

      // Reached only when every lookup found a view; the root is passed as both rootView and main.
      return new ActivityAddCarbsEventBinding((ConstraintLayout) rootView, itemCarbsValue, itemDate,
          itemTime, itemType, layout, binding_layoutInclude, main, titleBar, tvNext, viewBg);
    }
    // With tvNext absent, for example, id is R.id.tvNext here and getResourceName supplies its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
