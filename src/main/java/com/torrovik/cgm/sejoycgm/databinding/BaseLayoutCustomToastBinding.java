/*
 * Wraps the custom toast layout, a LinearLayout holding an icon and a message text, behind typed
 * fields. inflate builds the view tree and hands it to bind, which checks for the icon first and
 * then the message, so a layout lacking both reports the icon's id.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;

public final class BaseLayoutCustomToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toastCustomIcon;

  @NonNull
  public final TextView toastCustomMessage;

  private BaseLayoutCustomToastBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView toastCustomIcon, @NonNull TextView toastCustomMessage) {
    this.rootView = rootView;
    this.toastCustomIcon = toastCustomIcon;
    this.toastCustomMessage = toastCustomMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseLayoutCustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLayoutCustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached by addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.base_layout_custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseLayoutCustomToastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Both ids come from com.dallelor.tools.base.R rather than this app's R, so the layout must use
      // those ids for the lookups to succeed.
      id = com.dallelor.tools.base.R.id.toast_custom_icon;
      ImageView toastCustomIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastCustomIcon == null) {
        break missingId;
      }

      id = com.dallelor.tools.base.R.id.toast_custom_message;
      TextView toastCustomMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastCustomMessage == null) {
        break missingId;
      }

      // The root is cast, not checked, so a root that is not a LinearLayout ends in
      // ClassCastException instead of the missing-view error below.
      return new BaseLayoutCustomToastBinding((LinearLayout) rootView, toastCustomIcon,
          toastCustomMessage);
    }
    // getResourceName yields the full package:type/entry name, so the message shows which
    // package's id was absent from the tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
