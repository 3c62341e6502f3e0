/*
 * Wraps an inflated device-item layout, a LinearLayoutCompat root holding an ImageView and two
 * TextViews, in a holder that exposes those views as final fields. Either inflate overload
 * produces the layout and passes it to bind, which looks up each child by id and builds the holder
 * through the private constructor. bind can also wrap a view inflated elsewhere. Instances are
 * immutable once built.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvTime;

  private ItemDeviceBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvDeviceName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvDeviceName = tvDeviceName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly: parent only supplies layout params, and the addView below
    // decides attachment, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run ivIcon, tvDeviceName, tvTime in that order, and the first null one ends the
    // block, so only that id is reported; a layout lacking both text views names tvDeviceName.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a LinearLayoutCompat; any other type throws
      // ClassCastException here.
      return new ItemDeviceBinding((LinearLayoutCompat) rootView, ivIcon, tvDeviceName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
