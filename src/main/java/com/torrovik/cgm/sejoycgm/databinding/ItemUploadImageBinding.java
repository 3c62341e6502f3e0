/*
 * Holds the views of the item_upload_image layout: two ImageViews and a progress TextView under a
 * ConstraintLayout root. inflate creates the layout, attaches it only on request, then defers to
 * bind. bind finds the three children by id and throws, naming the first one missing.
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

public final class ItemUploadImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * iv, ivDelete and tvProgress are all looked up under the same root, so they belong to one
   * inflated item.
   */
  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvProgress;

  private ItemUploadImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
                                 @NonNull ImageView ivDelete, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivDelete = ivDelete;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_upload_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout for the final cast. A missing child gives
   * NullPointerException before that cast is reached.
   */
  @NonNull
  public static ItemUploadImageBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    // Lookups run iv, ivDelete, tvProgress. With ivDelete and tvProgress both absent, the error
    // names ivDelete.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Only reached when all three children exist.
      return new ItemUploadImageBinding((ConstraintLayout) rootView, iv, ivDelete, tvProgress);
    }
    // id is whichever lookup failed, turned into its package:type/name resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
