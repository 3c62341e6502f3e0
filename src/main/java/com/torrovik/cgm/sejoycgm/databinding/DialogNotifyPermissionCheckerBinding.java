/*
 * Holds the root of the dialog_notify_permission_checker layout. No child views are looked up
 * here, so bind only null-checks the root and casts it, and getRoot is the only accessor.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torrovik.cgm.sejoycgm.R;

public final class DialogNotifyPermissionCheckerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogNotifyPermissionCheckerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotifyPermissionCheckerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotifyPermissionCheckerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_notify_permission_checker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotifyPermissionCheckerBinding bind(@NonNull View rootView) {
    // An explicit check, since with no id lookups nothing else would touch rootView before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new DialogNotifyPermissionCheckerBinding((ConstraintLayout) rootView);
  }
}
