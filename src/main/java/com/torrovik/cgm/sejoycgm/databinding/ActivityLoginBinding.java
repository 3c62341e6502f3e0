/*
 * Holds direct references to the login screen's views: it inflates R.layout.activity_login, or
 * takes an already inflated root, and fills one public final field per view. Both inflate
 * overloads end in bind, and bind is the only caller of the private constructor, so every instance
 * has all fourteen fields non-null. Thirteen of the fields come from id lookups beneath the root.
 * The fourteenth, main, is the root itself. If any lookup finds nothing, bind throws
 * NullPointerException with the missing id's resource name instead of returning a partly filled
 * binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPasswordInputMode;

  @NonNull
  public final ImageView ivQuickLoginGoogle;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvQuickLoginTip;

  @NonNull
  public final TextView tvQuickLoginTipLeft;

  @NonNull
  public final TextView tvQuickLoginTipRight;

  @NonNull
  public final TextView tvRegister;

  /**
   * Stores the references exactly as bind found them. Nothing here re-checks them, since bind only
   * gets this far once every lookup has succeeded.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etAccount,
      @NonNull EditText etPassword, @NonNull ImageView ivAgreement, @NonNull ImageView ivLogo,
      @NonNull ImageView ivPasswordInputMode, @NonNull ImageView ivQuickLoginGoogle,
      @NonNull ConstraintLayout main, @NonNull TextView tvAgreement,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvLogin,
      @NonNull TextView tvQuickLoginTip, @NonNull TextView tvQuickLoginTipLeft,
      @NonNull TextView tvQuickLoginTipRight, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ivAgreement = ivAgreement;
    this.ivLogo = ivLogo;
    this.ivPasswordInputMode = ivPasswordInputMode;
    this.ivQuickLoginGoogle = ivQuickLoginGoogle;
    this.main = main;
    this.tvAgreement = tvAgreement;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLogin = tvLogin;
    this.tvQuickLoginTip = tvQuickLoginTip;
    this.tvQuickLoginTipLeft = tvQuickLoginTipLeft;
    this.tvQuickLoginTipRight = tvQuickLoginTipRight;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout_ attributes on the layout's root
    // element. Pass a parent through the other overload when those attributes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done with attachToRoot false. The parent still supplies layout params
    // for the root, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws NullPointerException
    // after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order, so when several views are missing only the first in that
    // order is reported. For example, with both etPassword and tvLogin absent, the message names
    // etPassword.
    missingId: {
      id = R.id.etAccount;
      // findChildViewById searches the views beneath rootView, not rootView itself. This is why
      // the root is never looked up by id and is cast instead at main.
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivAgreement;
      ImageView ivAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreement == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivPasswordInputMode;
      ImageView ivPasswordInputMode = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordInputMode == null) {
        break missingId;
      }

      id = R.id.ivQuickLoginGoogle;
      ImageView ivQuickLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivQuickLoginGoogle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after the
      // six lookups above have all passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvForgetPassword;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvQuickLoginTip;
      TextView tvQuickLoginTip = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickLoginTip == null) {
        break missingId;
      }

      id = R.id.tvQuickLoginTipLeft;
      TextView tvQuickLoginTipLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickLoginTipLeft == null) {
        break missingId;
      }

      id = R.id.tvQuickLoginTipRight;
      TextView tvQuickLoginTipRight = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickLoginTipRight == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, etAccount, etPassword,
          ivAgreement, ivLogo, ivPasswordInputMode, ivQuickLoginGoogle, main, tvAgreement,
          tvForgetPassword, tvLogin, tvQuickLoginTip, tvQuickLoginTipLeft, tvQuickLoginTipRight,
          tvRegister);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
