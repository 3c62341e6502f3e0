/*
 * Gives typed access to the views of the activity_family_home layout: a background View, three
 * ConstraintLayout Groups, an ImageView, a LinearLayoutCompat, a RecyclerView, a TitleBar, six
 * TextViews and an AutoLineBreakTextView, with the ConstraintLayout root also exposed as main.
 * inflate builds the tree and passes it to bind, which looks up fifteen children by ID in a fixed
 * order. The first absent child ends the search with a NullPointerException naming its resource;
 * otherwise every view goes to the private constructor and is kept in a final field.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.TitleBar;
import com.dallelor.tools.base.widget.AutoLineBreakTextView;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityFamilyHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View bgFamilyNumbers;

  /**
   * A ConstraintLayout Group applies its visibility to each view it references, so setting it
   * shows or hides several views at once.
   */
  @NonNull
  public final Group groupAdmin;

  @NonNull
  public final Group groupInvite;

  @NonNull
  public final Group groupNormal;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final LinearLayoutCompat layoutPhotos;

  @NonNull
  public final ConstraintLayout main;

  /**
   * The caller must set an adapter and layout manager on this RecyclerView before it shows any
   * rows.
   */
  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvFamilyName;

  @NonNull
  public final TextView tvFamilyNumberTip;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvQuit;

  @NonNull
  public final TextView tvRefuse;

  /**
   * Unlike the other text fields this is an AutoLineBreakTextView, and it is a different view from
   * ivTip even though the names are close.
   */
  @NonNull
  public final AutoLineBreakTextView tvTip;

  /**
   * Argument order must match the call in bind; three Groups and then six TextViews appear side by
   * side, so swapping arguments of the same type compiles but stores the wrong views.
   */
  private ActivityFamilyHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgFamilyNumbers, @NonNull Group groupAdmin, @NonNull Group groupInvite,
      @NonNull Group groupNormal, @NonNull ImageView ivTip,
      @NonNull LinearLayoutCompat layoutPhotos, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rc, @NonNull TitleBar titleBar, @NonNull TextView tvAccept,
      @NonNull TextView tvFamilyName, @NonNull TextView tvFamilyNumberTip,
      @NonNull TextView tvInvite, @NonNull TextView tvQuit, @NonNull TextView tvRefuse,
      @NonNull AutoLineBreakTextView tvTip) {
    this.rootView = rootView;
    this.bgFamilyNumbers = bgFamilyNumbers;
    this.groupAdmin = groupAdmin;
    this.groupInvite = groupInvite;
    this.groupNormal = groupNormal;
    this.ivTip = ivTip;
    this.layoutPhotos = layoutPhotos;
    this.main = main;
    this.rc = rc;
    this.titleBar = titleBar;
    this.tvAccept = tvAccept;
    this.tvFamilyName = tvFamilyName;
    this.tvFamilyNumberTip = tvFamilyNumberTip;
    this.tvInvite = tvInvite;
    this.tvQuit = tvQuit;
    this.tvRefuse = tvRefuse;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is created detached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens below, and
    // attachToParent true with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.activity_family_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookup searches under rootView and returns null when no view has this ID; a view of
      // another type under this ID fails on the assignment with ClassCastException.
      id = R.id.bgFamilyNumbers;
      View bgFamilyNumbers = ViewBindings.findChildViewById(rootView, id);
      if (bgFamilyNumbers == null) {
        break missingId;
      }

      id = R.id.groupAdmin;
      Group groupAdmin = ViewBindings.findChildViewById(rootView, id);
      if (groupAdmin == null) {
        break missingId;
      }

      id = R.id.groupInvite;
      Group groupInvite = ViewBindings.findChildViewById(rootView, id);
      if (groupInvite == null) {
        break missingId;
      }

      id = R.id.groupNormal;
      Group groupNormal = ViewBindings.findChildViewById(rootView, id);
      if (groupNormal == null) {
        break missingId;
      }

      id = R.id.ivTip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.layoutPhotos;
      LinearLayoutCompat layoutPhotos = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhotos == null) {
        break missingId;
      }

      // The root is cast after six lookups, so a missing earlier view is reported before a root
      // that is not a ConstraintLayout would throw ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAccept;
      TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tvFamilyName;
      TextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tvFamilyNumberTip;
      TextView tvFamilyNumberTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyNumberTip == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tvQuit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tvRefuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      // This looks up R.id.tvTip, which must be an AutoLineBreakTextView in the layout for the
      // assignment to succeed.
      id = R.id.tvTip;
      AutoLineBreakTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views.
      return new ActivityFamilyHomeBinding((ConstraintLayout) rootView, bgFamilyNumbers, groupAdmin,
          groupInvite, groupNormal, ivTip, layoutPhotos, main, rc, titleBar, tvAccept, tvFamilyName,
          tvFamilyNumberTip, tvInvite, tvQuit, tvRefuse, tvTip);
    }
    // id holds the last ID tried; for example, if tvQuit is the first absent view, the message
    // names tvQuit, and tvRefuse and tvTip are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
