/*
 * Binds the item_calender_dialog_layout layout, rooted at a ConstraintLayout, to one ImageView,
 * one TextView and two plain View fields. Both inflate paths end in bind, which looks up the four
 * children by id and throws if any is absent, so the fields are never null.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;

public final class ItemCalenderDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvItem;

  /**
   * viewRangeBG and viewSelectedBG are typed as plain View, so any widget class in the layout
   * satisfies these lookups.
   */
  @NonNull
  public final View viewRangeBG;

  @NonNull
  public final View viewSelectedBG;

  private ItemCalenderDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTag, @NonNull TextView tvItem, @NonNull View viewRangeBG,
      @NonNull View viewSelectedBG) {
    this.rootView = rootView;
    this.ivTag = ivTag;
    this.tvItem = tvItem;
    this.viewRangeBG = viewRangeBG;
    this.viewSelectedBG = viewSelectedBG;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalenderDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalenderDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view to parent afterward, so the binding root
    // is the item view itself; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_calender_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalenderDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order ivTag, tvItem, viewRangeBG, viewSelectedBG; if more than one view
      // is missing, the error names the first in this order.
      id = R.id.ivTag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tvItem;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.viewRangeBG;
      View viewRangeBG = ViewBindings.findChildViewById(rootView, id);
      if (viewRangeBG == null) {
        break missingId;
      }

      id = R.id.viewSelectedBG;
      View viewSelectedBG = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedBG == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so binding a view of another class throws
      // ClassCastException here.
      return new ItemCalenderDialogLayoutBinding((ConstraintLayout) rootView, ivTag, tvItem,
          viewRangeBG, viewSelectedBG);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
