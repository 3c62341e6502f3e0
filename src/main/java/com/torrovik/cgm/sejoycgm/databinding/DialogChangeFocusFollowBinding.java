/*
 * Binds the focus-follow change dialog layout: ivClose, tvTitle and a MaxHeightRecyclerView, under
 * a ConstraintLayout root. inflate creates the tree, and bind resolves the three children in the
 * order ivClose, recyclerView, tvTitle. bind then returns a binding or throws for the first absent
 * id.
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

import com.dallelor.torrovik.widget.MaxHeightRecyclerView;
import com.torrovik.cgm.sejoycgm.R;

public final class DialogChangeFocusFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * recyclerView is declared as MaxHeightRecyclerView, so the layout element with this id must be
   * that class or a subclass. A plain RecyclerView there makes the typed assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  private DialogChangeFocusFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull MaxHeightRecyclerView recyclerView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeFocusFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeFocusFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the layout's own root, not the parent handed in.
    // Setting attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_change_focus_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeFocusFollowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      MaxHeightRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogChangeFocusFollowBinding((ConstraintLayout) rootView, ivClose, recyclerView,
          tvTitle);
    }
    // When both ivClose and tvTitle are absent, id still names ivClose as the block exits, because
    // the search stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
