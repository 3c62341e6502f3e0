/*
 * Holds the selection image and text view of one item_multiple_selected_bottom_list_dialog row,
 * together with the row's ConstraintLayout. Creation always ends in bind, which resolves
 * ivSelected and then textView by id. It returns the holder when both are found and otherwise
 * throws with the name of the first absent id.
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

public final class ItemMultipleSelectedBottomListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView textView;

  private ItemMultipleSelectedBottomListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelected, @NonNull TextView textView) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultipleSelectedBottomListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Suits a row built outside any container; layout_ attributes on its root are then not
    // applied, because there is no parent to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultipleSelectedBottomListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multiple_selected_bottom_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultipleSelectedBottomListDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the block skips the return, so the method ends only with a complete holder
    // or the exception below. id is set before each lookup so that exception can name the failing
    // view.
    missingId: {
      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemMultipleSelectedBottomListDialogBinding((ConstraintLayout) rootView,
          ivSelected, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
