/*
 * Binds the header of the glucose data screen: a ConstraintLayout root holding four
 * ItemLayoutWidget views, a LinearLayoutCompat group and six TextViews. The inflate overloads
 * produce the layout and feed it to bind, which searches for all eleven child views in declaration
 * order and constructs the holder only when every one is found. If any is absent, the id that
 * failed is turned into a resource name and thrown, so a mismatched layout fails at binding time
 * rather than on later field access.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.ItemLayoutWidget;
import com.torrovik.cgm.sejoycgm.R;

public final class ItemGlucoseDataActiviryHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup is generic, so a view with this id but a different class fails with
   * ClassCastException at the assignment in bind, not with the missing-id error.
   */
  @NonNull
  public final ItemLayoutWidget itemExpire;

  @NonNull
  public final ItemLayoutWidget itemPairCode;

  @NonNull
  public final ItemLayoutWidget itemSensorNumber;

  @NonNull
  public final ItemLayoutWidget itemStart;

  @NonNull
  public final LinearLayoutCompat layoutSensorInfo;

  @NonNull
  public final TextView tvCountLabel;

  @NonNull
  public final TextView tvDataTip;

  @NonNull
  public final TextView tvGlucoseLabel;

  @NonNull
  public final TextView tvGlucoseUnit;

  @NonNull
  public final TextView tvTimeLabel;

  @NonNull
  public final TextView tvTip;

  /**
   * The root and eleven views arrive in the order bind finds them; any reordering of parameters
   * must be matched at the single call site in bind.
   */
  private ItemGlucoseDataActiviryHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWidget itemExpire, @NonNull ItemLayoutWidget itemPairCode,
      @NonNull ItemLayoutWidget itemSensorNumber, @NonNull ItemLayoutWidget itemStart,
      @NonNull LinearLayoutCompat layoutSensorInfo, @NonNull TextView tvCountLabel,
      @NonNull TextView tvDataTip, @NonNull TextView tvGlucoseLabel,
      @NonNull TextView tvGlucoseUnit, @NonNull TextView tvTimeLabel, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.itemExpire = itemExpire;
    this.itemPairCode = itemPairCode;
    this.itemSensorNumber = itemSensorNumber;
    this.itemStart = itemStart;
    this.layoutSensorInfo = layoutSensorInfo;
    this.tvCountLabel = tvCountLabel;
    this.tvDataTip = tvDataTip;
    this.tvGlucoseLabel = tvGlucoseLabel;
    this.tvGlucoseUnit = tvGlucoseUnit;
    this.tvTimeLabel = tvTimeLabel;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlucoseDataActiviryHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlucoseDataActiviryHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; false keeps the inflater from attaching,
    // leaving that to the addView below.
    View root = inflater.inflate(R.layout.item_glucose_data_activiry_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlucoseDataActiviryHeadBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Eleven lookups run in sequence; with the four widgets and layoutSensorInfo present but
    // tvCountLabel absent, the sixth breaks out and the remaining five are never searched.
    missingId: {
      id = R.id.itemExpire;
      ItemLayoutWidget itemExpire = ViewBindings.findChildViewById(rootView, id);
      if (itemExpire == null) {
        break missingId;
      }

      id = R.id.itemPairCode;
      ItemLayoutWidget itemPairCode = ViewBindings.findChildViewById(rootView, id);
      if (itemPairCode == null) {
        break missingId;
      }

      id = R.id.itemSensorNumber;
      ItemLayoutWidget itemSensorNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemSensorNumber == null) {
        break missingId;
      }

      id = R.id.itemStart;
      ItemLayoutWidget itemStart = ViewBindings.findChildViewById(rootView, id);
      if (itemStart == null) {
        break missingId;
      }

      id = R.id.layoutSensorInfo;
      LinearLayoutCompat layoutSensorInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutSensorInfo == null) {
        break missingId;
      }

      id = R.id.tvCountLabel;
      TextView tvCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCountLabel == null) {
        break missingId;
      }

      id = R.id.tvDataTip;
      TextView tvDataTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTip == null) {
        break missingId;
      }

      id = R.id.tvGlucoseLabel;
      TextView tvGlucoseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseLabel == null) {
        break missingId;
      }

      id = R.id.tvGlucoseUnit;
      TextView tvGlucoseUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseUnit == null) {
        break missingId;
      }

      id = R.id.tvTimeLabel;
      TextView tvTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // All eleven locals are non-null here; the root cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new ItemGlucoseDataActiviryHeadBinding((ConstraintLayout) rootView, itemExpire,
          itemPairCode, itemSensorNumber, itemStart, layoutSensorInfo, tvCountLabel, tvDataTip,
          tvGlucoseLabel, tvGlucoseUnit, tvTimeLabel, tvTip);
    }
    // Views after the failed one are not checked, so a layout missing several ids reports them one
    // per failing bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
