/*
 * Binds the activity_qr_card layout to typed fields so callers can reach the card's views without
 * id lookups. Inflation through either inflate overload ends in bind. bind searches the root's
 * descendants for seven views in a fixed order, treats the root itself as main, and calls the
 * private constructor only when every search succeeds. The first missing view stops the search and
 * is reported by resource name in a NullPointerException.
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

public final class ActivityQrCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id, distinct from main, which is the root.
   */
  @NonNull
  public final ConstraintLayout bgQrCard;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as ImageView despite its prefix, so it takes an image rather than text.
   */
  @NonNull
  public final ImageView tvQrCode;

  @NonNull
  public final TextView tvSaveToAlbum;

  @NonNull
  public final TextView tvScanTip;

  private ActivityQrCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgQrCard, @NonNull ImageView ivAvatar,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar, @NonNull TextView tvAccount,
      @NonNull TextView tvName, @NonNull ImageView tvQrCode, @NonNull TextView tvSaveToAlbum,
      @NonNull TextView tvScanTip) {
    this.rootView = rootView;
    this.bgQrCard = bgQrCard;
    this.ivAvatar = ivAvatar;
    this.main = main;
    this.titleBar = titleBar;
    this.tvAccount = tvAccount;
    this.tvName = tvName;
    this.tvQrCode = tvQrCode;
    this.tvSaveToAlbum = tvSaveToAlbum;
    this.tvScanTip = tvScanTip;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the returned view is its root, not the parent;
    // addView below then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_qr_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order sets which id is reported: with bgQrCard and ivAvatar present but titleBar
   * absent, the break leaves id at R.id.titleBar and the five views after it are never searched.
   */
  @NonNull
  public static ActivityQrCardBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bgQrCard;
      ConstraintLayout bgQrCard = ViewBindings.findChildViewById(rootView, id);
      if (bgQrCard == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ConstraintLayout fails here
      // with ClassCastException once the first two lookups pass.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvQrCode;
      ImageView tvQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCode == null) {
        break missingId;
      }

      id = R.id.tvSaveToAlbum;
      TextView tvSaveToAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveToAlbum == null) {
        break missingId;
      }

      id = R.id.tvScanTip;
      TextView tvScanTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTip == null) {
        break missingId;
      }

      return new ActivityQrCardBinding((ConstraintLayout) rootView, bgQrCard, ivAvatar, main,
          titleBar, tvAccount, tvName, tvQrCode, tvSaveToAlbum, tvScanTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
