/*
 * Holds the views of the dialog_multiple_edit_info layout: its root plus six child views as final
 * fields. Both inflate overloads inflate that layout and pass it to bind. bind looks up each child
 * by id and either builds the object or throws, naming the first id it could not find, so an
 * instance exists only when every view was found.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;

public final class DialogMultipleEditInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInfo;

  @NonNull
  public final LinearLayoutCompat tempLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOK;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTip;

  private DialogMultipleEditInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etInfo, @NonNull LinearLayoutCompat tempLayout, @NonNull TextView tvCancel,
      @NonNull TextView tvOK, @NonNull TextView tvSave, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.etInfo = etInfo;
    this.tempLayout = tempLayout;
    this.tvCancel = tvCancel;
    this.tvOK = tvOK;
    this.tvSave = tvSave;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultipleEditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultipleEditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because attaching would make it return the parent
    // instead of the inflated root, and bind needs the layout's own root. Passing parent still
    // lets the root take layout params from it.
    View root = inflater.inflate(R.layout.dialog_multiple_edit_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultipleEditInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // The lookups run in a fixed order: etInfo, tempLayout, tvCancel, tvOK, tvSave, tvTip. For
    // example, if etInfo is found but tempLayout is not, the break leaves id equal to
    // R.id.tempLayout and the later four are never searched.
    missingId: {
      id = R.id.etInfo;
      EditText etInfo = ViewBindings.findChildViewById(rootView, id);
      if (etInfo == null) {
        break missingId;
      }

      id = R.id.tempLayout;
      LinearLayoutCompat tempLayout = ViewBindings.findChildViewById(rootView, id);
      if (tempLayout == null) {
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

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new DialogMultipleEditInfoBinding((ConstraintLayout) rootView, etInfo, tempLayout,
          tvCancel, tvOK, tvSave, tvTip);
    }
    // Turns the numeric id into its resource name, in package:id/entry form, so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
