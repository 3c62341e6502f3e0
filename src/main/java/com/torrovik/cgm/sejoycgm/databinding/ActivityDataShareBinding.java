/*
 * Gives typed access to the views of the activity_data_share layout: a TitleBar, four TextViews
 * and the ConstraintLayout root, which is also exposed as main. inflate creates the view tree and
 * passes it to bind, which resolves each child by ID and either returns a binding holding them all
 * or throws with the name of the first absent view. Every field is final and set once in the
 * private constructor, so a binding stays tied to the single tree it was made from.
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

import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ActivityDataShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvHealthConnect;

  @NonNull
  public final TextView tvHealthConnectState;

  @NonNull
  public final TextView tvHealthConnectTip;

  @NonNull
  public final TextView tvTip;

  private ActivityDataShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar,
      @NonNull TextView tvHealthConnect, @NonNull TextView tvHealthConnectState,
      @NonNull TextView tvHealthConnectTip, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.main = main;
    this.titleBar = titleBar;
    this.tvHealthConnect = tvHealthConnect;
    this.tvHealthConnectState = tvHealthConnectState;
    this.tvHealthConnectTip = tvHealthConnectTip;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here; a true attachToParent with a null
    // parent fails in addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_data_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataShareBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child exists.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // id is set before each lookup so that the error below names the view that was actually
      // missing; a newly added view needs the same assignment before its own lookup.
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvHealthConnect;
      TextView tvHealthConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthConnect == null) {
        break missingId;
      }

      id = R.id.tvHealthConnectState;
      TextView tvHealthConnectState = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthConnectState == null) {
        break missingId;
      }

      id = R.id.tvHealthConnectTip;
      TextView tvHealthConnectTip = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthConnectTip == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityDataShareBinding((ConstraintLayout) rootView, main, titleBar,
          tvHealthConnect, tvHealthConnectState, tvHealthConnectTip, tvTip);
    }
    // If only tvTip is absent, id equals R.id.tvTip here and the exception text is the prefix
    // followed by that ID's package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
