/*
 * Binds the views of the add-insulin-event screen to typed final fields, so callers use them
 * without looking them up themselves. A caller either inflates the layout through one of the
 * inflate overloads or passes an already inflated root to bind. Both paths end in bind, which
 * looks up each required child in a fixed order and only then calls the private constructor. After
 * that the object only holds references and never looks views up again. The root must be a
 * ConstraintLayout, and getRoot and main return that same object.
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

public final class ActivityAddInsulinEventBinding implements ViewBinding {
  /**
   * Same object as main; kept private and handed out through getRoot to meet the ViewBinding
   * contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemLayoutWidget itemDate;

  @NonNull
  public final ItemLayoutWithEditWidget itemInjectionVolume;

  @NonNull
  public final ItemLayoutWidget itemInsulinType;

  @NonNull
  public final ItemLayoutWidget itemTime;

  @NonNull
  public final LinearLayoutCompat layout;

  /**
   * Binding for the included layout, built from the include's root view rather than stored as that
   * plain View.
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

  private ActivityAddInsulinEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWidget itemDate, @NonNull ItemLayoutWithEditWidget itemInjectionVolume,
      @NonNull ItemLayoutWidget itemInsulinType, @NonNull ItemLayoutWidget itemTime,
      @NonNull LinearLayoutCompat layout,
      @NonNull LayoutIncludeEventAddPictureNoteBinding layoutInclude,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar, @NonNull TextView tvNext,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.itemDate = itemDate;
    this.itemInjectionVolume = itemInjectionVolume;
    this.itemInsulinType = itemInsulinType;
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
  public static ActivityAddInsulinEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent supplies layout params for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddInsulinEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed here is always false. The parent, if given, only shapes the root's
    // layout params, and attaching is done separately below, so that root is the inflated layout
    // itself and not the parent.
    View root = inflater.inflate(R.layout.activity_add_insulin_event, parent, false);
    // If attachToParent is true but parent is null, addView throws NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddInsulinEventBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a lookup returns null and the break leaves the
    // block, id still holds the id that failed.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below; only a run in which
    // all lookups succeed reaches the return inside.
    missingId: {
      id = R.id.itemDate;
      // The result type comes from the variable it is assigned to, so a view with this id but of
      // another class throws ClassCastException instead of the missing-view error.
      ItemLayoutWidget itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.itemInjectionVolume;
      ItemLayoutWithEditWidget itemInjectionVolume = ViewBindings.findChildViewById(rootView, id);
      if (itemInjectionVolume == null) {
        break missingId;
      }

      id = R.id.itemInsulinType;
      ItemLayoutWidget itemInsulinType = ViewBindings.findChildViewById(rootView, id);
      if (itemInsulinType == null) {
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
      // Found as a plain View because only its nested binding is kept; any check on its own
      // children is left to LayoutIncludeEventAddPictureNoteBinding.bind.
      View layoutInclude = ViewBindings.findChildViewById(rootView, id);
      if (layoutInclude == null) {
        break missingId;
      }
      LayoutIncludeEventAddPictureNoteBinding layoutIncludeBinding = LayoutIncludeEventAddPictureNoteBinding.bind(layoutInclude);

      // No lookup here: main is the root itself, so id is not updated, and a root that is not a
      // ConstraintLayout throws ClassCastException.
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

      // Reached only after all nine lookups returned non-null views; rootView and main are passed
      // as the same object.
      return new ActivityAddInsulinEventBinding((ConstraintLayout) rootView, itemDate,
          itemInjectionVolume, itemInsulinType, itemTime, layout, layoutIncludeBinding, main,
          titleBar, tvNext, viewBg);
    }
    // Example: if itemDate and itemInjectionVolume are found but itemInsulinType is not, id equals
    // R.id.itemInsulinType here, so the message names that resource, and the lookups after the
    // first miss never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
