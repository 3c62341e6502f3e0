/*
 * Binds R.layout.activity_third_party_account_binding to typed fields for one ItemLayoutWidget, a
 * LinearLayoutCompat container and a TitleBar. inflate produces the view tree, and bind checks
 * three child ids in order, throwing on the first absent one and otherwise building the object.
 * The ConstraintLayout root is held twice, privately as rootView for getRoot and publicly as main.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.ItemLayoutWidget;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityThirdPartyAccountBindingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemLayoutWidget itemGoogle;

  /**
   * bind requires the view under R.id.layout1 to be a LinearLayoutCompat or a subclass, or the
   * typed assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat layout1;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  private ActivityThirdPartyAccountBindingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWidget itemGoogle, @NonNull LinearLayoutCompat layout1,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.itemGoogle = itemGoogle;
    this.layout1 = layout1;
    this.main = main;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdPartyAccountBindingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdPartyAccountBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives this layout's root, not the parent; attaching is
    // then done by hand.
    View root = inflater.inflate(R.layout.activity_third_party_account_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdPartyAccountBindingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Order decides the error: with itemGoogle and titleBar both missing, the message names
      // itemGoogle.
      id = R.id.itemGoogle;
      ItemLayoutWidget itemGoogle = ViewBindings.findChildViewById(rootView, id);
      if (itemGoogle == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayoutCompat layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a non-ConstraintLayout root fails here only after
      // the first two lookups succeed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityThirdPartyAccountBindingBinding((ConstraintLayout) rootView, itemGoogle,
          layout1, main, titleBar);
    }
    // Built from the id left by the failed lookup, e.g. "Missing required view with ID:
    // <package>:id/layout1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
