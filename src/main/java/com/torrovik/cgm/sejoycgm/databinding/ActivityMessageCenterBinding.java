/*
 * Binds the message center screen's layout, R.layout.activity_message_center, to typed fields.
 * These include a SwipeRefreshLayout around a RecyclerView, an EmptyView, a
 * SingleChooseConstraintLayout holding five category TextViews, back and setting icons, a title
 * and a background view. inflate builds the views and hands the root to bind. bind resolves twelve
 * ids in a fixed order, takes the root itself as main, and only then calls the private
 * constructor. The first id that is not found ends bind with NullPointerException carrying its
 * resource name, so callers get either a complete binding or none.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.EmptyView;
import com.dallelor.torrovik.widget.SingleChooseConstraintLayout;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityMessageCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SingleChooseConstraintLayout singleLayout;

  @NonNull
  public final TextView tvActivity;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvGlucose;

  @NonNull
  public final TextView tvSystem;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  private ActivityMessageCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull ImageView ivBack, @NonNull ImageView ivSetting,
      @NonNull ConstraintLayout main, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rv, @NonNull SingleChooseConstraintLayout singleLayout,
      @NonNull TextView tvActivity, @NonNull TextView tvAll, @NonNull TextView tvFollow,
      @NonNull TextView tvGlucose, @NonNull TextView tvSystem, @NonNull TextView tvTitle,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ivBack = ivBack;
    this.ivSetting = ivSetting;
    this.main = main;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.singleLayout = singleLayout;
    this.tvActivity = tvActivity;
    this.tvAll = tvAll;
    this.tvFollow = tvFollow;
    this.tvGlucose = tvGlucose;
    this.tvSystem = tvSystem;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asks. When attachToParent is true, addView
    // attaches the root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups stop at the first null. With both rv and tvTitle missing, only rv is named, and the
    // views after it are never searched.
    missingId: {
      id = R.id.emptyView;
      // findChildViewById searches only below rootView. An id that is present only on the root is
      // therefore not found here.
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, so it is cast directly. This throws
      // ClassCastException for a non-ConstraintLayout root, after emptyView, ivBack and ivSetting
      // have been found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.singleLayout;
      SingleChooseConstraintLayout singleLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleLayout == null) {
        break missingId;
      }

      id = R.id.tvActivity;
      TextView tvActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvActivity == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvGlucose;
      TextView tvGlucose = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucose == null) {
        break missingId;
      }

      id = R.id.tvSystem;
      TextView tvSystem = ViewBindings.findChildViewById(rootView, id);
      if (tvSystem == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is passed twice, once cast for rootView and once as main, so both fields hold the
      // same view.
      return new ActivityMessageCenterBinding((ConstraintLayout) rootView, emptyView, ivBack,
          ivSetting, main, refreshLayout, rv, singleLayout, tvActivity, tvAll, tvFollow, tvGlucose,
          tvSystem, tvTitle, viewBg);
    }
    // id keeps the value set just before the failing lookup, which is what gets named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
