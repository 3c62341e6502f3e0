/*
 * Binds the about screen layout: a ConstraintLayout root, kept both privately and as main, and 25
 * child views held in final public fields. Those children are clOther, eight ItemLayoutWidget
 * rows, six ImageViews, two LinearLayoutCompat groups, a TitleBar and seven TextViews. Callers use
 * inflate, which creates the tree and hands it to bind, or call bind directly on a tree they
 * already have. bind resolves every field before constructing, so an instance is either complete
 * or never made: the first id that cannot be found ends the call with a NullPointerException that
 * names it.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.ItemLayoutWidget;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

/**
 * Instances come only from bind, since the constructor is private; all fields are final and set
 * once.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOther;

  /**
   * TitleBar and ItemLayoutWidget come from another package; bind only checks that a view of the
   * declared type exists under each id.
   */
  @NonNull
  public final ItemLayoutWidget itemCollectPersonalInformation;

  @NonNull
  public final ItemLayoutWidget itemCustomerService;

  @NonNull
  public final ItemLayoutWidget itemICP;

  @NonNull
  public final ItemLayoutWidget itemPrivacyPolicy;

  @NonNull
  public final ItemLayoutWidget itemSharedThirdParties;

  @NonNull
  public final ItemLayoutWidget itemSoftwareCompleteVersion;

  @NonNull
  public final ItemLayoutWidget itemSoftwareReleaseVersion;

  @NonNull
  public final ItemLayoutWidget itemUserAgreement;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivOther1;

  @NonNull
  public final ImageView ivOther2;

  @NonNull
  public final ImageView ivOther3;

  @NonNull
  public final ImageView ivOther4;

  @NonNull
  public final ImageView ivOther5;

  @NonNull
  public final LinearLayoutCompat layout1;

  @NonNull
  public final LinearLayoutCompat layout2;

  /**
   * main is the root ConstraintLayout itself, the same object getRoot returns, not a separate
   * child.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBuildShowVersion;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvOther1;

  @NonNull
  public final TextView tvOther2;

  @NonNull
  public final TextView tvOther2Content;

  @NonNull
  public final TextView tvOther3;

  @NonNull
  public final TextView tvOther3Content;

  /**
   * The constructor only stores its arguments and does no checks; bind, its only caller, passes
   * views it has already found, in field order.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOther,
      @NonNull ItemLayoutWidget itemCollectPersonalInformation,
      @NonNull ItemLayoutWidget itemCustomerService, @NonNull ItemLayoutWidget itemICP,
      @NonNull ItemLayoutWidget itemPrivacyPolicy,
      @NonNull ItemLayoutWidget itemSharedThirdParties,
      @NonNull ItemLayoutWidget itemSoftwareCompleteVersion,
      @NonNull ItemLayoutWidget itemSoftwareReleaseVersion,
      @NonNull ItemLayoutWidget itemUserAgreement, @NonNull ImageView ivLogo,
      @NonNull ImageView ivOther1, @NonNull ImageView ivOther2, @NonNull ImageView ivOther3,
      @NonNull ImageView ivOther4, @NonNull ImageView ivOther5,
      @NonNull LinearLayoutCompat layout1, @NonNull LinearLayoutCompat layout2,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar,
      @NonNull TextView tvBuildShowVersion, @NonNull TextView tvCopyright,
      @NonNull TextView tvOther1, @NonNull TextView tvOther2, @NonNull TextView tvOther2Content,
      @NonNull TextView tvOther3, @NonNull TextView tvOther3Content) {
    this.rootView = rootView;
    this.clOther = clOther;
    this.itemCollectPersonalInformation = itemCollectPersonalInformation;
    this.itemCustomerService = itemCustomerService;
    this.itemICP = itemICP;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemSharedThirdParties = itemSharedThirdParties;
    this.itemSoftwareCompleteVersion = itemSoftwareCompleteVersion;
    this.itemSoftwareReleaseVersion = itemSoftwareReleaseVersion;
    this.itemUserAgreement = itemUserAgreement;
    this.ivLogo = ivLogo;
    this.ivOther1 = ivOther1;
    this.ivOther2 = ivOther2;
    this.ivOther3 = ivOther3;
    this.ivOther4 = ivOther4;
    this.ivOther5 = ivOther5;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.main = main;
    this.titleBar = titleBar;
    this.tvBuildShowVersion = tvBuildShowVersion;
    this.tvCopyright = tvCopyright;
    this.tvOther1 = tvOther1;
    this.tvOther2 = tvOther2;
    this.tvOther2Content = tvOther2Content;
    this.tvOther3 = tvOther3;
    this.tvOther3Content = tvOther3Content;
  }

  /**
   * Returns the same root the binding was built from; it is also reachable through main.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent: no container supplies layout params, the root's layout_ attributes
   * are ignored, and the result is not attached anywhere.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted; with true the inflater would return the
    // parent. Here the parent is given only for layout params, and addView does the attaching, so
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-built tree whose root is a ConstraintLayout and which holds all 25 ids,
   * not only one made by inflate.
   */
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets every failed lookup exit with one break; id always holds the id tried
    // last, which is the one the error reports.
    missingId: {
      id = R.id.clOther;
      // findChildViewById searches below rootView and assigns to the declared type, so a view with
      // the right id but a different class ends in ClassCastException, not the missing-view error.
      ConstraintLayout clOther = ViewBindings.findChildViewById(rootView, id);
      if (clOther == null) {
        break missingId;
      }

      id = R.id.itemCollectPersonalInformation;
      ItemLayoutWidget itemCollectPersonalInformation = ViewBindings.findChildViewById(rootView, id);
      if (itemCollectPersonalInformation == null) {
        break missingId;
      }

      id = R.id.itemCustomerService;
      ItemLayoutWidget itemCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomerService == null) {
        break missingId;
      }

      id = R.id.itemICP;
      ItemLayoutWidget itemICP = ViewBindings.findChildViewById(rootView, id);
      if (itemICP == null) {
        break missingId;
      }

      id = R.id.itemPrivacyPolicy;
      ItemLayoutWidget itemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.itemSharedThirdParties;
      ItemLayoutWidget itemSharedThirdParties = ViewBindings.findChildViewById(rootView, id);
      if (itemSharedThirdParties == null) {
        break missingId;
      }

      id = R.id.itemSoftwareCompleteVersion;
      ItemLayoutWidget itemSoftwareCompleteVersion = ViewBindings.findChildViewById(rootView, id);
      if (itemSoftwareCompleteVersion == null) {
        break missingId;
      }

      id = R.id.itemSoftwareReleaseVersion;
      ItemLayoutWidget itemSoftwareReleaseVersion = ViewBindings.findChildViewById(rootView, id);
      if (itemSoftwareReleaseVersion == null) {
        break missingId;
      }

      id = R.id.itemUserAgreement;
      ItemLayoutWidget itemUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAgreement == null) {
        break missingId;
      }

      // Lookups run in field order; if several views are absent, only the first in this order
      // appears in the message, e.g. ivLogo before ivOther1.
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivOther1;
      ImageView ivOther1 = ViewBindings.findChildViewById(rootView, id);
      if (ivOther1 == null) {
        break missingId;
      }

      id = R.id.ivOther2;
      ImageView ivOther2 = ViewBindings.findChildViewById(rootView, id);
      if (ivOther2 == null) {
        break missingId;
      }

      id = R.id.ivOther3;
      ImageView ivOther3 = ViewBindings.findChildViewById(rootView, id);
      if (ivOther3 == null) {
        break missingId;
      }

      id = R.id.ivOther4;
      ImageView ivOther4 = ViewBindings.findChildViewById(rootView, id);
      if (ivOther4 == null) {
        break missingId;
      }

      id = R.id.ivOther5;
      ImageView ivOther5 = ViewBindings.findChildViewById(rootView, id);
      if (ivOther5 == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayoutCompat layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayoutCompat layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      // The root has no lookup because findChildViewById skips rootView itself; this cast can fail
      // only with ClassCastException, never with the missing-id error, and id still holds
      // layout2's id here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvBuildShowVersion;
      TextView tvBuildShowVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvBuildShowVersion == null) {
        break missingId;
      }

      id = R.id.tvCopyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tvOther1;
      TextView tvOther1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOther1 == null) {
        break missingId;
      }

      id = R.id.tvOther2;
      TextView tvOther2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOther2 == null) {
        break missingId;
      }

      id = R.id.tvOther2Content;
      TextView tvOther2Content = ViewBindings.findChildViewById(rootView, id);
      if (tvOther2Content == null) {
        break missingId;
      }

      id = R.id.tvOther3;
      TextView tvOther3 = ViewBindings.findChildViewById(rootView, id);
      if (tvOther3 == null) {
        break missingId;
      }

      // This is the last check; reaching the return means all 25 lookups found a view.
      id = R.id.tvOther3Content;
      TextView tvOther3Content = ViewBindings.findChildViewById(rootView, id);
      if (tvOther3Content == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, as the private root and as main, so both fields
      // refer to one object.
      return new ActivityAboutBinding((ConstraintLayout) rootView, clOther,
          itemCollectPersonalInformation, itemCustomerService, itemICP, itemPrivacyPolicy,
          itemSharedThirdParties, itemSoftwareCompleteVersion, itemSoftwareReleaseVersion,
          itemUserAgreement, ivLogo, ivOther1, ivOther2, ivOther3, ivOther4, ivOther5, layout1,
          layout2, main, titleBar, tvBuildShowVersion, tvCopyright, tvOther1, tvOther2,
          tvOther2Content, tvOther3, tvOther3Content);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing
    // tvCopyright, for example, is reported by name rather than number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown although no null was dereferenced; callers catching this
    // type see it for any id absent from the inflated tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
