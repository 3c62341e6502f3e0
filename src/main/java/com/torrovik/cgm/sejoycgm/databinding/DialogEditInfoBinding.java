/*
 * Gives typed access to the dialog_edit_info layout: a ConstraintLayout root with an EditText for
 * the entered text and cancel and OK TextViews. The inflate overloads inflate the layout and route
 * the root through bind, which resolves the three children by id in a fixed order. An instance
 * only exists when all three were found, so its fields can be used without null checks.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;

public final class DialogEditInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInfo;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOK;

  private DialogEditInfoBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInfo,
      @NonNull TextView tvCancel, @NonNull TextView tvOK) {
    this.rootView = rootView;
    this.etInfo = etInfo;
    this.tvCancel = tvCancel;
    this.tvOK = tvOK;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false and addView below does the attaching, so the same bind path serves
    // both cases. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etInfo;
      // findChildViewById searches the root's children rather than the root itself.
      EditText etInfo = ViewBindings.findChildViewById(rootView, id);
      if (etInfo == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOK;
      TextView tvOK = ViewBindings.findChildViewById(rootView, id);
      if (tvOK == null) {
        break missingId;
      }

      return new DialogEditInfoBinding((ConstraintLayout) rootView, etInfo, tvCancel, tvOK);
    }
    // This is only reached by a break, with id set to the first missing view, checked in the order
    // etInfo, tvCancel, tvOK.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
