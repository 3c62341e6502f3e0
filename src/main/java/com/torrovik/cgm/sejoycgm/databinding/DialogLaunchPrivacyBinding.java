/*
 * Gives typed access to the dialog_launch_privacy layout: a ConstraintLayout root with a WebView
 * and TextViews for title, basic mode, view detail, cancel and confirm. Both inflate overloads
 * inflate the layout and reach bind, which can also wrap a view the caller inflated. bind resolves
 * the six children by id in order and returns a binding only when all exist, so callers may use
 * each field, the WebView included, without checks.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;

public final class DialogLaunchPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBasicMode;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewDetail;

  @NonNull
  public final WebView webView;

  private DialogLaunchPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBasicMode, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle, @NonNull TextView tvViewDetail, @NonNull WebView webView) {
    this.rootView = rootView;
    this.tvBasicMode = tvBasicMode;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvViewDetail = tvViewDetail;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLaunchPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLaunchPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false lets a non-null parent set the root's layout params, while adding the
    // root is left to the branch below. That branch needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_launch_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLaunchPrivacyBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the view being sought, so a break out of the block leaves
    // it on the missing one.
    int id;
    missingId: {
      id = R.id.tvBasicMode;
      TextView tvBasicMode = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicMode == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewDetail;
      TextView tvViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvViewDetail == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if rootView is a different type.
      return new DialogLaunchPrivacyBinding((ConstraintLayout) rootView, tvBasicMode, tvCancel,
          tvConfirm, tvTitle, tvViewDetail, webView);
    }
    // For example, a layout without webView throws with a message ending in id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
