/*
 * Binds the account cancellation tip dialog layout: tvTitle, tvTip1 and tvTip2, three sets of
 * ivTipList, tvTipList and tvTipListContent views, ivAgreement, llBottom, and tvCancel and
 * tvConfirm. inflate creates the view tree and passes it to bind. bind resolves all sixteen
 * children in field order, then either returns one binding holding them or throws for the first id
 * absent from the tree.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;

/**
 * Each public field is final and set once in the private constructor, so a binding always reflects
 * the single view tree given to bind. Binding a different tree needs a new instance.
 */
public final class DialogAccountCancellationTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final ImageView ivTipList1;

  @NonNull
  public final ImageView ivTipList2;

  @NonNull
  public final ImageView ivTipList3;

  /**
   * llBottom is held as a LinearLayout, so the layout element with this id must be that type or a
   * subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTipList1;

  @NonNull
  public final TextView tvTipList1Content;

  @NonNull
  public final TextView tvTipList2;

  @NonNull
  public final TextView tvTipList2Content;

  @NonNull
  public final TextView tvTipList3;

  @NonNull
  public final TextView tvTipList3Content;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded.
   * Arguments are matched only by position, so adjacent TextView parameters would be swapped
   * silently if bind passed them in another order.
   */
  private DialogAccountCancellationTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAgreement, @NonNull ImageView ivTipList1, @NonNull ImageView ivTipList2,
      @NonNull ImageView ivTipList3, @NonNull LinearLayout llBottom, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvTip1, @NonNull TextView tvTip2,
      @NonNull TextView tvTipList1, @NonNull TextView tvTipList1Content,
      @NonNull TextView tvTipList2, @NonNull TextView tvTipList2Content,
      @NonNull TextView tvTipList3, @NonNull TextView tvTipList3Content,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAgreement = ivAgreement;
    this.ivTipList1 = ivTipList1;
    this.ivTipList2 = ivTipList2;
    this.ivTipList3 = ivTipList3;
    this.llBottom = llBottom;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTipList1 = tvTipList1;
    this.tvTipList1Content = tvTipList1Content;
    this.tvTipList2 = tvTipList2;
    this.tvTipList2Content = tvTipList2Content;
    this.tvTipList3 = tvTipList3;
    this.tvTipList3Content = tvTipList3Content;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same view bind received, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This form has no parent, so the root element's layout_ attributes are not turned into layout
   * params until the view is added to a container.
   */
  @NonNull
  public static DialogAccountCancellationTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountCancellationTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true. Attaching here would make
    // inflate return the parent, and bind would then search the wrong tree, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_account_cancellation_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountCancellationTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that
    // failed. Lookups run in field order, so with both tvCancel and tvTitle absent, the error
    // names tvCancel.
    missingId: {
      id = R.id.ivAgreement;
      ImageView ivAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreement == null) {
        break missingId;
      }

      id = R.id.ivTipList1;
      ImageView ivTipList1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTipList1 == null) {
        break missingId;
      }

      id = R.id.ivTipList2;
      ImageView ivTipList2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTipList2 == null) {
        break missingId;
      }

      id = R.id.ivTipList3;
      ImageView ivTipList3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTipList3 == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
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

      id = R.id.tvTip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tvTip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tvTipList1;
      TextView tvTipList1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTipList1 == null) {
        break missingId;
      }

      id = R.id.tvTipList1Content;
      TextView tvTipList1Content = ViewBindings.findChildViewById(rootView, id);
      if (tvTipList1Content == null) {
        break missingId;
      }

      id = R.id.tvTipList2;
      TextView tvTipList2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTipList2 == null) {
        break missingId;
      }

      id = R.id.tvTipList2Content;
      TextView tvTipList2Content = ViewBindings.findChildViewById(rootView, id);
      if (tvTipList2Content == null) {
        break missingId;
      }

      id = R.id.tvTipList3;
      TextView tvTipList3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTipList3 == null) {
        break missingId;
      }

      id = R.id.tvTipList3Content;
      TextView tvTipList3Content = ViewBindings.findChildViewById(rootView, id);
      if (tvTipList3Content == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views, so no @NonNull field of the new
      // binding is null.
      return new DialogAccountCancellationTipBinding((ConstraintLayout) rootView, ivAgreement,
          ivTipList1, ivTipList2, ivTipList3, llBottom, tvCancel, tvConfirm, tvTip1, tvTip2, tvTipList1,
          tvTipList1Content, tvTipList2, tvTipList2Content, tvTipList3, tvTipList3Content, tvTitle);
    }
    // The failure surfaces at once as a NullPointerException carrying a name ending in id/ and the
    // view's entry, for example id/tvConfirm, instead of as a null field found later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
