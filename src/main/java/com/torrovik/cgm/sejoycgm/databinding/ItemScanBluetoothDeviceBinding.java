/*
 * Exposes the signal icon and the name, MAC and signal text views of an item_scan_bluetooth_device
 * row through final fields, plus its ConstraintLayout root. Callers get a holder from inflate,
 * which inflates the layout and binds the result, or from bind on a view they already have. bind
 * checks the four ids in turn and builds the holder only once all are present.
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

public final class ItemScanBluetoothDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSignal;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSignal;

  private ItemScanBluetoothDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSignal, @NonNull TextView tvMac, @NonNull TextView tvName,
      @NonNull TextView tvSignal) {
    this.rootView = rootView;
    this.ivSignal = ivSignal;
    this.tvMac = tvMac;
    this.tvName = tvName;
    this.tvSignal = tvSignal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_scan_bluetooth_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanBluetoothDeviceBinding bind(@NonNull View rootView) {
    int id;
    // A view found with the right id but the wrong class fails at the assignment from
    // findChildViewById's generic result, as ClassCastException, not through the null check.
    missingId: {
      id = R.id.ivSignal;
      ImageView ivSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivSignal == null) {
        break missingId;
      }

      id = R.id.tvMac;
      TextView tvMac = ViewBindings.findChildViewById(rootView, id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSignal;
      TextView tvSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvSignal == null) {
        break missingId;
      }

      return new ItemScanBluetoothDeviceBinding((ConstraintLayout) rootView, ivSignal, tvMac,
          tvName, tvSignal);
    }
    // The message uses the resource name rather than the int, so with tvMac absent it names
    // id/tvMac instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
