/*
 * Builds the add-activity-event screen from R.layout.activity_add_activity_event, or wraps an
 * already inflated copy, and holds its named children as final fields. The inflate overloads
 * create the tree and delegate to bind. bind looks up each required id under the root in field
 * order, wraps the included layout's view in a LayoutIncludeEventAddPictureNoteBinding, and passes
 * everything to the private constructor. The root must be a ConstraintLayout and is kept as both
 * rootView and main.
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
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityAddActivityEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemLayoutWidget itemActivityIntensity;

  @NonNull
  public final ItemLayoutWidget itemDate;

  @NonNull
  public final ItemLayoutWidget itemDuration;

  @NonNull
  public final ItemLayoutWidget itemTime;

  /**
   * Holds the view found under R.id.layout; the field name and the id differ, so searching for one
   * will not turn up the other.
   */
  @NonNull
  public final LinearLayoutCompat layout_2;

  /**
   * A nested binding for the included layout rather than a raw view, so the include's children are
   * reached through this object.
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

  private ActivityAddActivityEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWidget itemActivityIntensity, @NonNull ItemLayoutWidget itemDate,
      @NonNull ItemLayoutWidget itemDuration, @NonNull ItemLayoutWidget itemTime,
      @NonNull LinearLayoutCompat layout, @NonNull LayoutIncludeEventAddPictureNoteBinding layoutInclude,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar, @NonNull TextView tvNext,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.itemActivityIntensity = itemActivityIntensity;
    this.itemDate = itemDate;
    this.itemDuration = itemDuration;
    this.itemTime = itemTime;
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
  public static ActivityAddActivityEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the tree is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddActivityEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the branch below does it, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_activity_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddActivityEventBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.itemActivityIntensity;
      ItemLayoutWidget itemActivityIntensity = ViewBindings.findChildViewById(rootView, id);
      if (itemActivityIntensity == null) {
        break missingId;
      }

      id = R.id.itemDate;
      ItemLayoutWidget itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.itemDuration;
      ItemLayoutWidget itemDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemDuration == null) {
        break missingId;
      }

      id = R.id.itemTime;
      ItemLayoutWidget itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      // The local is named layout but reaches the field layout_2 through the constructor.
      id = R.id.layout;
      LinearLayoutCompat layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layoutInclude;
      // Typed as a plain View because only the included layout's root is needed; the next step
      // wraps it.
      View layoutInclude = ViewBindings.findChildViewById(rootView, id);
      if (layoutInclude == null) {
        break missingId;
      }
      // The nested bind receives the included root, not rootView, and this step leaves id at
      // R.id.layoutInclude.
      LayoutIncludeEventAddPictureNoteBinding binding_layoutInclude = LayoutIncludeEventAddPictureNoteBinding.bind(layoutInclude);

      // Set by casting the root before the remaining lookups; a root that is not a
      // ConstraintLayout throws ClassCastException here.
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

      return new ActivityAddActivityEventBinding((ConstraintLayout) rootView, itemActivityIntensity,
          itemDate, itemDuration, itemTime, layout, binding_layoutInclude, main, titleBar, tvNext,
          viewBg);
    }
    // With viewBg absent, for example, id equals R.id.viewBg here and the message ends with that
    // entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
