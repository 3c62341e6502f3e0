/*
 * Holds the views of a follow-change list item: a ConstraintLayout root with two ImageViews and
 * three TextViews as public final fields. Both inflate overloads end in bind, which resolves the
 * five children by id in declaration order and calls the private constructor only when all are
 * present. Otherwise it throws with the name of the first id it could not find.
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

public final class ItemFollowChangeFocusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemark;

  private ItemFollowChangeFocusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivChecked, @NonNull TextView tvAccount,
      @NonNull TextView tvName, @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivChecked = ivChecked;
    this.tvAccount = tvAccount;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowChangeFocusBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root's layout attributes from the
    // XML are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowChangeFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_follow_change_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowChangeFocusBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Views are found in the order ivAvatar, ivChecked, tvAccount, tvName, tvRemark; if only
    // tvRemark is absent, four lookups succeed, the fifth breaks out and the error names tvRemark.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivChecked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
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

      // Reached only when all five lookups returned non-null views; the cast requires a
      // ConstraintLayout root and otherwise throws ClassCastException.
      return new ItemFollowChangeFocusBinding((ConstraintLayout) rootView, ivAvatar, ivChecked,
          tvAccount, tvName, tvRemark);
    }
    // A mismatch between layout and binding is raised as NullPointerException at bind time, rather
    // than surfacing later on first field access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
