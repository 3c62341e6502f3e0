/*
 * Inflates the custom toast layout and holds its root LinearLayout, icon ImageView and message
 * TextView in final fields. Both inflate overloads end in bind, which looks the two children up by
 * resource id. It either builds the object or throws a NullPointerException naming the first id
 * not found, so a finished instance never has a null view.
 */
package com.dallelor.tools.base.databinding;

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

import com.dallelor.tools.base.R;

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
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // is always false here, and attaching is done by hand below, so bind gets the layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.base_layout_custom_toast, parent, false);
    // A true flag with a null parent fails on addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseLayoutCustomToastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so when a check breaks out it still holds the missing view's
    // id for the error below.
    missingId: {
      id = R.id.toast_custom_icon;
      ImageView toastCustomIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastCustomIcon == null) {
        break missingId;
      }

      id = R.id.toast_custom_message;
      TextView toastCustomMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastCustomMessage == null) {
        break missingId;
      }

      return new BaseLayoutCustomToastBinding((LinearLayout) rootView, toastCustomIcon,
          toastCustomMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
