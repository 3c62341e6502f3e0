/*
 * Wraps the views of the dialog_change_used_model layout. Both inflate overloads build the view
 * tree and end in bind, which finds thirteen required children under the ConstraintLayout root and
 * passes them to the private constructor. The binding therefore either comes out fully populated
 * or is not created at all. A child that cannot be found stops creation with a
 * NullPointerException that names the resource, so a layout edit that drops or renames an id fails
 * here rather than later at the point of use.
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

public final class DialogChangeUsedModelBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through getRoot, which satisfies the
   * ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is assigned once by bind; because bind rejects every null lookup, none
   * of them is null on a constructed binding.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivModelFollow;

  @NonNull
  public final ImageView ivModelFollowChecked;

  @NonNull
  public final ImageView ivModelMonitor;

  @NonNull
  public final ImageView ivModelMonitorChecked;

  @NonNull
  public final ConstraintLayout layoutFollow;

  @NonNull
  public final ConstraintLayout layoutMonitor;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvModelFollow;

  @NonNull
  public final TextView tvModelFollowContent;

  @NonNull
  public final TextView tvModelMonitor;

  @NonNull
  public final TextView tvModelMonitorContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, after all lookups have succeeded, so it stores the references without
   * checking them again.
   */
  private DialogChangeUsedModelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivModelFollow, @NonNull ImageView ivModelFollowChecked,
      @NonNull ImageView ivModelMonitor, @NonNull ImageView ivModelMonitorChecked,
      @NonNull ConstraintLayout layoutFollow, @NonNull ConstraintLayout layoutMonitor,
      @NonNull TextView tvConfirm, @NonNull TextView tvModelFollow,
      @NonNull TextView tvModelFollowContent, @NonNull TextView tvModelMonitor,
      @NonNull TextView tvModelMonitorContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivModelFollow = ivModelFollow;
    this.ivModelFollowChecked = ivModelFollowChecked;
    this.ivModelMonitor = ivModelMonitor;
    this.ivModelMonitorChecked = ivModelMonitorChecked;
    this.layoutFollow = layoutFollow;
    this.layoutMonitor = layoutMonitor;
    this.tvConfirm = tvConfirm;
    this.tvModelFollow = tvModelFollow;
    this.tvModelFollowContent = tvModelFollowContent;
    this.tvModelMonitor = tvModelMonitor;
    this.tvModelMonitorContent = tvModelMonitorContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeUsedModelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build LayoutParams from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeUsedModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater derive LayoutParams
    // from the parent but still return the inflated root; with true it would return the parent,
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.dialog_change_used_model, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeUsedModelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if ivClose is found but
    // ivModelFollow is not, id still holds R.id.ivModelFollow when the block is left, and the
    // eleven later ids are never checked.
    missingId: {
      id = R.id.ivClose;
      // ViewBindings.findChildViewById searches the children of rootView and returns null when no
      // match exists or rootView is not a ViewGroup.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivModelFollow;
      ImageView ivModelFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivModelFollow == null) {
        break missingId;
      }

      id = R.id.ivModelFollowChecked;
      ImageView ivModelFollowChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivModelFollowChecked == null) {
        break missingId;
      }

      id = R.id.ivModelMonitor;
      ImageView ivModelMonitor = ViewBindings.findChildViewById(rootView, id);
      if (ivModelMonitor == null) {
        break missingId;
      }

      id = R.id.ivModelMonitorChecked;
      ImageView ivModelMonitorChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivModelMonitorChecked == null) {
        break missingId;
      }

      id = R.id.layoutFollow;
      ConstraintLayout layoutFollow = ViewBindings.findChildViewById(rootView, id);
      if (layoutFollow == null) {
        break missingId;
      }

      id = R.id.layoutMonitor;
      ConstraintLayout layoutMonitor = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonitor == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvModelFollow;
      TextView tvModelFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvModelFollow == null) {
        break missingId;
      }

      id = R.id.tvModelFollowContent;
      TextView tvModelFollowContent = ViewBindings.findChildViewById(rootView, id);
      if (tvModelFollowContent == null) {
        break missingId;
      }

      id = R.id.tvModelMonitor;
      TextView tvModelMonitor = ViewBindings.findChildViewById(rootView, id);
      if (tvModelMonitor == null) {
        break missingId;
      }

      id = R.id.tvModelMonitorContent;
      TextView tvModelMonitorContent = ViewBindings.findChildViewById(rootView, id);
      if (tvModelMonitorContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the layout's root element is not a ConstraintLayout.
      return new DialogChangeUsedModelBinding((ConstraintLayout) rootView, ivClose, ivModelFollow,
          ivModelFollowChecked, ivModelMonitor, ivModelMonitorChecked, layoutFollow, layoutMonitor,
          tvConfirm, tvModelFollow, tvModelFollowContent, tvModelMonitor, tvModelMonitorContent,
          tvTitle);
    }
    // Reached only through a break, so id is the first missing id; getResourceName expands it into
    // the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning keeps the non-null promise of the fields, so no partly
    // filled binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
