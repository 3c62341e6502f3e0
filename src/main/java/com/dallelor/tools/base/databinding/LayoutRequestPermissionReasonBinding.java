/*
 * Inflates the permission reason layout and keeps its LinearLayout root plus three TextViews,
 * tvReason, tvReasonTip and tvTitle. inflate builds the view tree and passes it to bind. bind
 * finds each child by id in that fixed order and returns a binding only when all three exist;
 * otherwise it throws a NullPointerException carrying the resource name of the first one absent.
 */
package com.dallelor.tools.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.tools.base.R;

public final class LayoutRequestPermissionReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvReasonTip;

  @NonNull
  public final TextView tvTitle;

  private LayoutRequestPermissionReasonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvReason, @NonNull TextView tvReasonTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvReason = tvReason;
    this.tvReasonTip = tvReasonTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRequestPermissionReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to make layout params from, so the root's
    // layout_ attributes are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRequestPermissionReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_request_permission_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRequestPermissionReasonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup jumps past the return to the throw, with id left at the view that was
    // missing; tvTitle is reported only if the first two were found.
    missingId: {
      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvReasonTip;
      TextView tvReasonTip = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a tree whose root is not a LinearLayout fails here
      // with ClassCastException.
      return new LayoutRequestPermissionReasonBinding((LinearLayout) rootView, tvReason,
          tvReasonTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
