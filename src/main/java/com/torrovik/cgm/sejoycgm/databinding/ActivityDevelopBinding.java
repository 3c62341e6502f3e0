/*
 * Gives typed access to the views of the activity_develop layout: three item ConstraintLayouts,
 * three ImageViews, a device info ConstraintLayout, five TextViews and a TitleBar, with the
 * ConstraintLayout root also exposed as main. inflate builds the tree and hands it to bind, which
 * looks up thirteen children by ID in a fixed order. The first absent child ends the search with a
 * NullPointerException naming its resource; otherwise all views go to the private constructor.
 * Fields are final, so each binding is tied to one view tree.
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

import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

/**
 * All fifteen public fields are non-null once an instance exists, since bind only reaches the
 * constructor after every lookup succeeded.
 */
public final class ActivityDevelopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemOpenPdfPreview;

  @NonNull
  public final ConstraintLayout itemOpenProductTypeSelect;

  @NonNull
  public final ConstraintLayout itemSearchUserByAccount;

  @NonNull
  public final ImageView ivArrow1;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final ImageView ivArrow3;

  @NonNull
  public final ConstraintLayout layoutDeviceInfo;

  /**
   * main is the same object as rootView and getRoot(), not a separate child view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDeviceInfoContent;

  @NonNull
  public final TextView tvDeviceInfoTitle;

  @NonNull
  public final TextView tvOpenPdfPreviewTest;

  @NonNull
  public final TextView tvOpenProductTypeSelect;

  @NonNull
  public final TextView tvSearchUserByAccount;

  /**
   * Argument order must match the call in bind; many neighbouring parameters share a type, such as
   * the three item ConstraintLayouts and the five trailing TextViews, so swapped arguments still
   * compile but store the wrong views.
   */
  private ActivityDevelopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemOpenPdfPreview,
      @NonNull ConstraintLayout itemOpenProductTypeSelect,
      @NonNull ConstraintLayout itemSearchUserByAccount, @NonNull ImageView ivArrow1,
      @NonNull ImageView ivArrow2, @NonNull ImageView ivArrow3,
      @NonNull ConstraintLayout layoutDeviceInfo, @NonNull ConstraintLayout main,
      @NonNull TitleBar titleBar, @NonNull TextView tvDeviceInfoContent,
      @NonNull TextView tvDeviceInfoTitle, @NonNull TextView tvOpenPdfPreviewTest,
      @NonNull TextView tvOpenProductTypeSelect, @NonNull TextView tvSearchUserByAccount) {
    this.rootView = rootView;
    this.itemOpenPdfPreview = itemOpenPdfPreview;
    this.itemOpenProductTypeSelect = itemOpenProductTypeSelect;
    this.itemSearchUserByAccount = itemSearchUserByAccount;
    this.ivArrow1 = ivArrow1;
    this.ivArrow2 = ivArrow2;
    this.ivArrow3 = ivArrow3;
    this.layoutDeviceInfo = layoutDeviceInfo;
    this.main = main;
    this.titleBar = titleBar;
    this.tvDeviceInfoContent = tvDeviceInfoContent;
    this.tvDeviceInfoTitle = tvDeviceInfoTitle;
    this.tvOpenPdfPreviewTest = tvOpenPdfPreviewTest;
    this.tvOpenProductTypeSelect = tvOpenProductTypeSelect;
    this.tvSearchUserByAccount = tvSearchUserByAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevelopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is created detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevelopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a given parent only supplies layout params. With attachToParent
    // true and parent null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_develop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevelopBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookup searches under rootView and returns null if no view carries this ID; a view of
      // another type with this ID would fail on the assignment with ClassCastException.
      id = R.id.itemOpenPdfPreview;
      ConstraintLayout itemOpenPdfPreview = ViewBindings.findChildViewById(rootView, id);
      if (itemOpenPdfPreview == null) {
        break missingId;
      }

      id = R.id.itemOpenProductTypeSelect;
      ConstraintLayout itemOpenProductTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemOpenProductTypeSelect == null) {
        break missingId;
      }

      id = R.id.itemSearchUserByAccount;
      ConstraintLayout itemSearchUserByAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchUserByAccount == null) {
        break missingId;
      }

      id = R.id.ivArrow1;
      ImageView ivArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow1 == null) {
        break missingId;
      }

      id = R.id.ivArrow2;
      ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.ivArrow3;
      ImageView ivArrow3 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow3 == null) {
        break missingId;
      }

      id = R.id.layoutDeviceInfo;
      ConstraintLayout layoutDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceInfo == null) {
        break missingId;
      }

      // This cast comes after seven lookups, so a missing earlier view is reported before a root
      // of the wrong type would be.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvDeviceInfoContent;
      TextView tvDeviceInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInfoContent == null) {
        break missingId;
      }

      id = R.id.tvDeviceInfoTitle;
      TextView tvDeviceInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvOpenPdfPreviewTest;
      TextView tvOpenPdfPreviewTest = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPdfPreviewTest == null) {
        break missingId;
      }

      id = R.id.tvOpenProductTypeSelect;
      TextView tvOpenProductTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenProductTypeSelect == null) {
        break missingId;
      }

      id = R.id.tvSearchUserByAccount;
      TextView tvSearchUserByAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchUserByAccount == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new ActivityDevelopBinding((ConstraintLayout) rootView, itemOpenPdfPreview,
          itemOpenProductTypeSelect, itemSearchUserByAccount, ivArrow1, ivArrow2, ivArrow3,
          layoutDeviceInfo, main, titleBar, tvDeviceInfoContent, tvDeviceInfoTitle,
          tvOpenPdfPreviewTest, tvOpenProductTypeSelect, tvSearchUserByAccount);
    }
    // id holds the last ID tried; for example, if every view up to tvDeviceInfoTitle exists but
    // tvOpenPdfPreviewTest does not, the message names tvOpenPdfPreviewTest, and views later in
    // the sequence are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
