/*
 * Binds the dialog_default_bottom_list layout: a MaxHeightRecyclerView and three text views inside
 * a LinearLayoutCompat root. Each inflate overload ends in bind, and bind is the sole caller of
 * the private constructor, so every instance has passed the same lookup. The lookups run once, in
 * a fixed order, and the first absent id ends binding with a NullPointerException that names it.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.MaxHeightRecyclerView;
import com.torrovik.cgm.sejoycgm.R;

public final class DialogDefaultBottomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Stored with its concrete MaxHeightRecyclerView type, as bind looks it up; the fields below are
   * likewise set once and never null afterwards.
   */
  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Invoked only by bind, with all four children already found.
   */
  private DialogDefaultBottomListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaxHeightRecyclerView recyclerView, @NonNull TextView textViewCancel,
      @NonNull TextView textViewConfirm, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textViewCancel = textViewCancel;
    this.textViewConfirm = textViewConfirm;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the root as LinearLayoutCompat, matching the cast in bind.
    return rootView;
  }

  @NonNull
  public static DialogDefaultBottomListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is built without LayoutParams from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefaultBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; the optional attach step below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_default_bottom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefaultBottomListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Order is recyclerView, textViewCancel, textViewConfirm, textViewTitle; if both
    // textViewConfirm and textViewTitle are missing, only textViewConfirm is reported, because the
    // search stops at the first miss.
    missingId: {
      id = R.id.recyclerView;
      MaxHeightRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textViewCancel;
      TextView textViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textViewConfirm;
      TextView textViewConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textViewConfirm == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a LinearLayoutCompat.
      return new DialogDefaultBottomListBinding((LinearLayoutCompat) rootView, recyclerView,
          textViewCancel, textViewConfirm, textViewTitle);
    }
    // Reached only by breaking out of the block, so id identifies the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
