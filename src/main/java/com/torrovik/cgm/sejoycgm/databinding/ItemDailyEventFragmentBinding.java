/*
 * Binds item_daily_event_fragment, a ConstraintLayout holding a background View, an ImageView, two
 * DashDividerView lines and five TextView fields. Both inflate methods feed bind. bind resolves
 * the nine children in declaration order and throws a NullPointerException naming the first
 * missing id. Otherwise it passes the children to the private constructor, so every public field
 * is non-null and final.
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

import com.dallelor.torrovik.widget.DashDividerView;
import com.torrovik.cgm.sejoycgm.R;

/**
 * Nothing here sets text or images; callers write to the exposed views directly.
 */
public final class ItemDailyEventFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final ImageView ivType;

  /**
   * lineBottom and lineTop share the type DashDividerView, so swapping them in the constructor
   * call would still compile; the argument order in bind must match the parameter order.
   */
  @NonNull
  public final DashDividerView lineBottom;

  @NonNull
  public final DashDividerView lineTop;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  /**
   * Called only from bind, after all nine lookups have succeeded.
   */
  private ItemDailyEventFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull ImageView ivType, @NonNull DashDividerView lineBottom,
      @NonNull DashDividerView lineTop, @NonNull TextView tvLabel, @NonNull TextView tvTime,
      @NonNull TextView tvType, @NonNull TextView tvUnit, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivType = ivType;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.tvLabel = tvLabel;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyEventFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyEventFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it only for layout params; attachment happens by
    // hand below, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_daily_event_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyEventFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Assigning id first keeps the failing id for the throw; for example, if bg and ivType
      // resolve but lineBottom does not, the message names the lineBottom resource.
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.lineBottom;
      // If the view with this id is not a DashDividerView, the assignment fails with
      // ClassCastException instead of yielding null.
      DashDividerView lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.lineTop;
      DashDividerView lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ItemDailyEventFragmentBinding((ConstraintLayout) rootView, bg, ivType, lineBottom,
          lineTop, tvLabel, tvTime, tvType, tvUnit, tvValue);
    }
    // getResourceName gives the package:type/entry name for the id left in place by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
