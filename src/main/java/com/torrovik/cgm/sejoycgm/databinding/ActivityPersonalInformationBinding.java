/*
 * Gives typed access to the views of the activity_personal_information layout, so callers reach
 * them through fields instead of doing their own id lookups. Both inflate overloads inflate the
 * layout and hand its root to bind, and bind can also be called on a view inflated elsewhere. bind
 * is the only caller of the private constructor. It looks up fourteen child views by id and uses
 * the root itself as main, so an instance exists only when all of them were found. Beyond these
 * final view references the class holds no state.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.ItemLayoutWidget;
import com.dallelor.torrovik.widget.ItemLayoutWithEditWidget;
import com.dallelor.torrovik.widget.ItemLayoutWithImageWidget;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

/**
 * All fields are final and assigned once, so a binding stays tied to the one view tree it was
 * bound to; a new tree needs a new binding.
 */
public final class ActivityPersonalInformationBinding implements ViewBinding {
  /**
   * Root of the bound tree, handed out by getRoot; bind passes the same object for this and for
   * main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupButton;

  @NonNull
  public final ItemLayoutWidget itemBirth;

  @NonNull
  public final ItemLayoutWithEditWidget itemContactNumber;

  @NonNull
  public final ItemLayoutWithEditWidget itemEmail;

  @NonNull
  public final ItemLayoutWithEditWidget itemFirstName;

  @NonNull
  public final ItemLayoutWidget itemGender;

  @NonNull
  public final ItemLayoutWithEditWidget itemLastName;

  @NonNull
  public final ItemLayoutWithEditWidget itemNickName;

  @NonNull
  public final ItemLayoutWithImageWidget itemPhoto;

  @NonNull
  public final LinearLayoutCompat layoutAccount;

  @NonNull
  public final LinearLayoutCompat layoutPersonal;

  /**
   * Not found by id: it is the root view itself, so main and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSkip;

  /**
   * Reached only from bind after every lookup succeeded, so no argument is null here.
   */
  private ActivityPersonalInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupButton, @NonNull ItemLayoutWidget itemBirth,
      @NonNull ItemLayoutWithEditWidget itemContactNumber,
      @NonNull ItemLayoutWithEditWidget itemEmail, @NonNull ItemLayoutWithEditWidget itemFirstName,
      @NonNull ItemLayoutWidget itemGender, @NonNull ItemLayoutWithEditWidget itemLastName,
      @NonNull ItemLayoutWithEditWidget itemNickName, @NonNull ItemLayoutWithImageWidget itemPhoto,
      @NonNull LinearLayoutCompat layoutAccount, @NonNull LinearLayoutCompat layoutPersonal,
      @NonNull ConstraintLayout main, @NonNull TitleBar titleBar, @NonNull TextView tvNext,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.groupButton = groupButton;
    this.itemBirth = itemBirth;
    this.itemContactNumber = itemContactNumber;
    this.itemEmail = itemEmail;
    this.itemFirstName = itemFirstName;
    this.itemGender = itemGender;
    this.itemLastName = itemLastName;
    this.itemNickName = itemNickName;
    this.itemPhoto = itemPhoto;
    this.layoutAccount = layoutAccount;
    this.layoutPersonal = layoutPersonal;
    this.main = main;
    this.titleBar = titleBar;
    this.tvNext = tvNext;
    this.tvSkip = tvSkip;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams and the
    // view is left unattached, so the caller must place it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops inflate from attaching and makes it return the layout's own root instead
    // of the parent, which is what bind needs; a given parent still supplies the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_personal_information, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInformationBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.groupButton;
      Group groupButton = ViewBindings.findChildViewById(rootView, id);
      if (groupButton == null) {
        break missingId;
      }

      id = R.id.itemBirth;
      ItemLayoutWidget itemBirth = ViewBindings.findChildViewById(rootView, id);
      if (itemBirth == null) {
        break missingId;
      }

      id = R.id.itemContactNumber;
      ItemLayoutWithEditWidget itemContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemContactNumber == null) {
        break missingId;
      }

      id = R.id.itemEmail;
      ItemLayoutWithEditWidget itemEmail = ViewBindings.findChildViewById(rootView, id);
      if (itemEmail == null) {
        break missingId;
      }

      id = R.id.itemFirstName;
      ItemLayoutWithEditWidget itemFirstName = ViewBindings.findChildViewById(rootView, id);
      if (itemFirstName == null) {
        break missingId;
      }

      id = R.id.itemGender;
      ItemLayoutWidget itemGender = ViewBindings.findChildViewById(rootView, id);
      if (itemGender == null) {
        break missingId;
      }

      id = R.id.itemLastName;
      ItemLayoutWithEditWidget itemLastName = ViewBindings.findChildViewById(rootView, id);
      if (itemLastName == null) {
        break missingId;
      }

      id = R.id.itemNickName;
      ItemLayoutWithEditWidget itemNickName = ViewBindings.findChildViewById(rootView, id);
      if (itemNickName == null) {
        break missingId;
      }

      id = R.id.itemPhoto;
      ItemLayoutWithImageWidget itemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (itemPhoto == null) {
        break missingId;
      }

      id = R.id.layoutAccount;
      LinearLayoutCompat layoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = R.id.layoutPersonal;
      LinearLayoutCompat layoutPersonal = ViewBindings.findChildViewById(rootView, id);
      if (layoutPersonal == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout, but only after
      // the eleven lookups above succeed; a missing earlier view is reported first.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      return new ActivityPersonalInformationBinding((ConstraintLayout) rootView, groupButton,
          itemBirth, itemContactNumber, itemEmail, itemFirstName, itemGender, itemLastName,
          itemNickName, itemPhoto, layoutAccount, layoutPersonal, main, titleBar, tvNext, tvSkip);
    }
    // getResourceName converts the numeric id into its full resource name, so the message names
    // the view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
