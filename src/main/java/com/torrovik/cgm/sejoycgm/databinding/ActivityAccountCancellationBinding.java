/*
 * Binds the account cancellation layout: a ConstraintLayout root, also stored as main, with an
 * EditText, a TitleBar, a CountDownTextView and two TextViews found by id. inflate creates the
 * tree and calls bind. bind looks the five children up in the order etVerificationCode, titleBar,
 * tvAccount, tvGetCode, tvNext and builds the binding only if every one is present. Otherwise it
 * throws a NullPointerException with the first missing id's resource name.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.CountDownTextView;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityAccountCancellationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final CountDownTextView tvGetCode;

  @NonNull
  public final TextView tvNext;

  /**
   * Only bind calls this, passing the same cast root as both rootView and main.
   */
  private ActivityAccountCancellationBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etVerificationCode, @NonNull ConstraintLayout main,
      @NonNull TitleBar titleBar, @NonNull TextView tvAccount,
      @NonNull CountDownTextView tvGetCode, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.etVerificationCode = etVerificationCode;
    this.main = main;
    this.titleBar = titleBar;
    this.tvAccount = tvAccount;
    this.tvGetCode = tvGetCode;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, so bind gets
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_account_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountCancellationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id follows the current lookup, so after a break it names, for instance, tvGetCode when the
    // first three were found and it was not.
    missingId: {
      id = R.id.etVerificationCode;
      EditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      // main needs no lookup, since findChildViewById would not find the root itself; the cast
      // fails with ClassCastException if the root is another type.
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

      id = R.id.tvGetCode;
      // tvGetCode must be a CountDownTextView; a plain TextView with this id would fail the
      // assignment with ClassCastException.
      CountDownTextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new ActivityAccountCancellationBinding((ConstraintLayout) rootView, etVerificationCode,
          main, titleBar, tvAccount, tvGetCode, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
