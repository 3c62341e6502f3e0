/*
 * Wraps the views of the activity_register_or_reset_password layout in typed final fields, so
 * callers reach them without repeated findViewById calls. Both inflate overloads build the view
 * tree from that layout resource and pass its root to bind. bind looks up fourteen required
 * children by id under that root and builds the instance through the private constructor; it
 * throws on the first child it cannot find. The root must be a ConstraintLayout, and it is stored
 * both for getRoot and as the field main, so those two always return the same object.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.CountDownTextView;
import com.torrovik.cgm.sejoycgm.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and each public field is
 * set once from a lookup that already returned a non-null view.
 */
public final class ActivityRegisterOrResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final Group groupAgreement;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivConfirmPasswordInputMode;

  @NonNull
  public final ImageView ivPasswordInputMode;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Typed as the widget library's CountDownTextView rather than a plain TextView, so bind needs
   * the view with this id to be of that class.
   */
  @NonNull
  public final CountDownTextView tvGetCode;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private ActivityRegisterOrResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etAccount, @NonNull EditText etConfirmPassword,
      @NonNull EditText etPassword, @NonNull EditText etVerificationCode,
      @NonNull Group groupAgreement, @NonNull ImageView ivAgreement, @NonNull ImageView ivBack,
      @NonNull ImageView ivConfirmPasswordInputMode, @NonNull ImageView ivPasswordInputMode,
      @NonNull ConstraintLayout main, @NonNull TextView tvAgreement, @NonNull TextView tvConfirm,
      @NonNull CountDownTextView tvGetCode, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.etVerificationCode = etVerificationCode;
    this.groupAgreement = groupAgreement;
    this.ivAgreement = ivAgreement;
    this.ivBack = ivBack;
    this.ivConfirmPasswordInputMode = ivConfirmPasswordInputMode;
    this.ivPasswordInputMode = ivPasswordInputMode;
    this.main = main;
    this.tvAgreement = tvAgreement;
    this.tvConfirm = tvConfirm;
    this.tvGetCode = tvGetCode;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterOrResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterOrResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while the new root stays
    // detached. Attaching is done separately below, so bind receives the inflated root itself
    // rather than the parent that a true flag would return.
    View root = inflater.inflate(R.layout.activity_register_or_reset_password, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterOrResetPasswordBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the id of the first missing view can be reported.
    int id;
    missingId: {
      // Each lookup searches the whole tree below rootView, not just its direct children, so views
      // nested in inner containers are found. If a view has the right id but a different class,
      // the assignment throws ClassCastException instead of reaching the missing-view exception.
      id = R.id.etAccount;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etVerificationCode;
      EditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.groupAgreement;
      Group groupAgreement = ViewBindings.findChildViewById(rootView, id);
      if (groupAgreement == null) {
        break missingId;
      }

      id = R.id.ivAgreement;
      ImageView ivAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreement == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivConfirmPasswordInputMode;
      ImageView ivConfirmPasswordInputMode = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmPasswordInputMode == null) {
        break missingId;
      }

      id = R.id.ivPasswordInputMode;
      ImageView ivPasswordInputMode = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordInputMode == null) {
        break missingId;
      }

      // The root itself is this view, so it is cast rather than looked up, because a search under
      // the root never matches the root. A root that is not a ConstraintLayout throws
      // ClassCastException here, but only after the nine lookups above have succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      CountDownTextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityRegisterOrResetPasswordBinding((ConstraintLayout) rootView, etAccount,
          etConfirmPassword, etPassword, etVerificationCode, groupAgreement, ivAgreement, ivBack,
          ivConfirmPasswordInputMode, ivPasswordInputMode, main, tvAgreement, tvConfirm, tvGetCode,
          tvTip, tvTitle);
    }
    // getResourceName turns the int id into its full resource name. For example, if etPassword is
    // absent, id still holds R.id.etPassword after the break, so the message ends with
    // id/etPassword and the five lookups after it are never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
