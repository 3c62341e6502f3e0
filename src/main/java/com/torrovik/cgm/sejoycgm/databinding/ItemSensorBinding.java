/*
 * Holds typed references to the views of the item_sensor layout: a ConstraintLayout root, one
 * ImageView, one plain View and eight TextViews. Callers either inflate the layout with one of the
 * two inflate methods or pass an existing root to bind. Both paths end in bind, which looks up
 * each child by id in a fixed order and builds the instance only when all ten are found. A missing
 * child stops the lookup at that id and raises an exception that names it, so a partly bound
 * object is never returned.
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

/**
 * The constructor is private, so instances come only from bind. Every field is final, so the
 * references stay fixed for the life of the binding.
 */
public final class ItemSensorBinding implements ViewBinding {
  /**
   * This is the same object bind received, and getRoot hands it back as the ViewBinding root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final View spline;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvSensorExpireTime;

  @NonNull
  public final TextView tvSensorExpireTimeLabel;

  @NonNull
  public final TextView tvSensorExpireTimeLabel2;

  @NonNull
  public final TextView tvSensorName;

  @NonNull
  public final TextView tvSensorStartTime;

  @NonNull
  public final TextView tvSensorStartTimeLabel;

  @NonNull
  public final TextView tvSensorStartTimeLabel2;

  private ItemSensorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
                            @NonNull View spline, @NonNull TextView tvDetail,
                            @NonNull TextView tvSensorExpireTime,
                            @NonNull TextView tvSensorExpireTimeLabel,
                            @NonNull TextView tvSensorExpireTimeLabel2,
                            @NonNull TextView tvSensorName, @NonNull TextView tvSensorStartTime,
                            @NonNull TextView tvSensorStartTimeLabel,
                            @NonNull TextView tvSensorStartTimeLabel2) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.spline = spline;
    this.tvDetail = tvDetail;
    this.tvSensorExpireTime = tvSensorExpireTime;
    this.tvSensorExpireTimeLabel = tvSensorExpireTimeLabel;
    this.tvSensorExpireTimeLabel2 = tvSensorExpireTimeLabel2;
    this.tvSensorName = tvSensorName;
    this.tvSensorStartTime = tvSensorStartTime;
    this.tvSensorStartTimeLabel = tvSensorStartTimeLabel;
    this.tvSensorStartTimeLabel2 = tvSensorStartTimeLabel2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ItemSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it without
   * a check.
   */
  @NonNull
  public static ItemSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root itself. Parent, if given, only
    // supplies layout params, and the explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.item_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView. If a lookup fails, the exception is thrown but the new root
    // stays added to parent.
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of item_sensor. A different root type fails the
   * cast at the end with ClassCastException, and a missing child throws NullPointerException.
   */
  @NonNull
  public static ItemSensorBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    // Ids are checked in this order, so if both ivIcon and tvDetail are absent, the message names
    // ivIcon and the later lookups are skipped.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.spline;
      View spline = ViewBindings.findChildViewById(rootView, id);
      if (spline == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvSensorExpireTime;
      TextView tvSensorExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorExpireTime == null) {
        break missingId;
      }

      id = R.id.tvSensorExpireTimeLabel;
      TextView tvSensorExpireTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorExpireTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvSensorExpireTimeLabel2;
      TextView tvSensorExpireTimeLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorExpireTimeLabel2 == null) {
        break missingId;
      }

      id = R.id.tvSensorName;
      TextView tvSensorName = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorName == null) {
        break missingId;
      }

      id = R.id.tvSensorStartTime;
      TextView tvSensorStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorStartTime == null) {
        break missingId;
      }

      id = R.id.tvSensorStartTimeLabel;
      TextView tvSensorStartTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorStartTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvSensorStartTimeLabel2;
      TextView tvSensorStartTimeLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorStartTimeLabel2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view. The cast assumes the root is a
      // ConstraintLayout.
      return new ItemSensorBinding((ConstraintLayout) rootView, ivIcon, spline, tvDetail,
          tvSensorExpireTime, tvSensorExpireTimeLabel, tvSensorExpireTimeLabel2, tvSensorName,
          tvSensorStartTime, tvSensorStartTimeLabel, tvSensorStartTimeLabel2);
    }
    // id still holds the id that failed, e.g. R.id.spline when only that child is absent.
    // getResourceName turns it into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
