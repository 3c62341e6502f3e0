/*
 * Holds the views of the dialog_multiple_selected_bottom_list layout, whose root is a
 * LinearLayoutCompat: a list view plus three text views for title, cancel and confirm. The inflate
 * overloads feed the inflated root to bind. bind resolves every child by id before the private
 * constructor stores them, so all four public fields are set together or not at all.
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

public final class DialogMultipleSelectedBottomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final TextView textViewTitle;

  private DialogMultipleSelectedBottomListBinding(@NonNull LinearLayoutCompat rootView,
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
    return rootView;
  }

  @NonNull
  public static DialogMultipleSelectedBottomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultipleSelectedBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root rather than
    // the parent. The explicit addView below then attaches it only when asked.
    View root = inflater.inflate(R.layout.dialog_multiple_selected_bottom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultipleSelectedBottomListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // The four ids are checked as recyclerView, textViewCancel, textViewConfirm, textViewTitle. If
    // only textViewTitle is absent, the first three succeed, and the exception reports the title's
    // id.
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

      // Reached only after all four lookups return non-null views.
      return new DialogMultipleSelectedBottomListBinding((LinearLayoutCompat) rootView, recyclerView,
          textViewCancel, textViewConfirm, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
