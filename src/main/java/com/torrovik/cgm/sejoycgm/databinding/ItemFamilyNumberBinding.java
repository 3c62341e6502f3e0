/*
 * Holds the views of a family-number list item: a ConstraintLayout root with two ImageViews and
 * four TextViews, each exposed as a public final field. The inflate overloads inflate the layout
 * and pass it to bind, and bind can also wrap a view that was already inflated. bind resolves
 * every child by id in a fixed order and constructs the holder only after all six are found, so a
 * built instance never holds a null view.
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

public final class ItemFamilyNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvSplit;

  /**
   * Private so that bind is the only way in, which guarantees every argument was checked for null.
   */
  private ItemFamilyNumberBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivPhoto, @NonNull TextView tvName, @NonNull TextView tvRemark,
      @NonNull TextView tvRole, @NonNull TextView tvSplit) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivPhoto = ivPhoto;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
    this.tvRole = tvRole;
    this.tvSplit = tvSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is inflated detached and added
    // below, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_family_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each lookup overwrites id before searching, so when the block is left early, id holds the
    // view that was not found. With ivArrow and ivPhoto present but tvName absent, the message
    // names tvName and the later views are never searched.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvRole;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tvSplit;
      TextView tvSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvSplit == null) {
        break missingId;
      }

      return new ItemFamilyNumberBinding((ConstraintLayout) rootView, ivArrow, ivPhoto, tvName,
          tvRemark, tvRole, tvSplit);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
