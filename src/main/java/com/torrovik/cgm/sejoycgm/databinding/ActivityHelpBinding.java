/*
 * Binds the views of the activity_help layout to typed final fields. It inflates that layout
 * through one of two inflate overloads, or takes an existing tree in bind, then looks up each
 * required child by ID in a fixed order. The first child that is missing ends the lookup with a
 * NullPointerException naming its resource. The root serves as both the private rootView and the
 * public main field.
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
import com.torrovik.web.CustomWebView;

/**
 * The ViewBinding contract lets generic code obtain the root through getRoot without knowing the
 * concrete binding type.
 */
public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView split;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCustomerService;

  @NonNull
  public final TextView tvFeedback;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; the same holds
   * for viewFeedback.
   */
  @NonNull
  public final View viewCustomService;

  @NonNull
  public final View viewFeedback;

  @NonNull
  public final CustomWebView webView;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of these fields is ever null.
   */
  private ActivityHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutBottom, @NonNull ConstraintLayout main,
      @NonNull TextView split, @NonNull TitleBar titleBar, @NonNull TextView tvCustomerService,
      @NonNull TextView tvFeedback, @NonNull View viewCustomService, @NonNull View viewFeedback,
      @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.main = main;
    this.split = split;
    this.titleBar = titleBar;
    this.tvCustomerService = tvCustomerService;
    this.tvFeedback = tvFeedback;
    this.viewCustomService = viewCustomService;
    this.viewFeedback = viewFeedback;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is always the layout root; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    int id;
    // Any break in this block jumps past the return to the error path, with id set to the view
    // that was not found.
    missingId: {
      id = R.id.layoutBottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      // main is the root itself cast to ConstraintLayout, not a child lookup, so a root of another
      // type fails with ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.split;
      TextView split = ViewBindings.findChildViewById(rootView, id);
      if (split == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCustomerService;
      TextView tvCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerService == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.viewCustomService;
      View viewCustomService = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomService == null) {
        break missingId;
      }

      id = R.id.viewFeedback;
      View viewFeedback = ViewBindings.findChildViewById(rootView, id);
      if (viewFeedback == null) {
        break missingId;
      }

      // Last lookup; reaching the return means every required child was found.
      id = R.id.webView;
      CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast root is passed for both rootView and main, so both refer to the same object.
      return new ActivityHelpBinding((ConstraintLayout) rootView, layoutBottom, main, split,
          titleBar, tvCustomerService, tvFeedback, viewCustomService, viewFeedback, webView);
    }
    // Resolves the failing ID to its resource name for the message. For example, a missing
    // tvFeedback stops the checks at that step, and the exception names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
