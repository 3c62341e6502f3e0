/*
 * Holds typed references to the progress view and the text view of the
 * layout_monitor_sync_history_data layout, under a ConstraintLayout root. inflate produces the
 * hierarchy and hands it to bind, which finds both children by id and throws if either is absent.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.CustomLinearProgressView;
import com.torrovik.cgm.sejoycgm.R;

public final class LayoutMonitorSyncHistoryDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomLinearProgressView progressView;

  @NonNull
  public final TextView tvSyncDataTipStart;

  private LayoutMonitorSyncHistoryDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomLinearProgressView progressView, @NonNull TextView tvSyncDataTipStart) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.tvSyncDataTipStart = tvSyncDataTipStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMonitorSyncHistoryDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMonitorSyncHistoryDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned; a non-null
    // parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_monitor_sync_history_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMonitorSyncHistoryDataBinding bind(@NonNull View rootView) {
    int id;
    // progressView is checked first, so if both children are absent the exception names
    // progressView.
    missingId: {
      id = R.id.progressView;
      CustomLinearProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tvSyncDataTipStart;
      TextView tvSyncDataTipStart = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncDataTipStart == null) {
        break missingId;
      }

      return new LayoutMonitorSyncHistoryDataBinding((ConstraintLayout) rootView, progressView,
          tvSyncDataTipStart);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
