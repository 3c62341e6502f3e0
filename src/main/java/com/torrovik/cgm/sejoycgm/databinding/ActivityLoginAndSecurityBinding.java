/*
 * Collects the views of the activity_login_and_security layout into typed fields: three
 * ItemLayoutWithEditWidget rows, an ItemLayoutWidget, an ItemLayoutWithMultipleIconsWidget, a
 * LinearLayoutCompat, a TitleBar, a TextView and the root ConstraintLayout. Both inflate overloads
 * create the tree from the layout and finish in bind, which can also wrap an existing tree. bind
 * resolves the eight child ids in order. It either hands all of them to the private constructor or
 * throws a NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.ItemLayoutWidget;
import com.dallelor.torrovik.widget.ItemLayoutWithEditWidget;
import com.dallelor.torrovik.widget.ItemLayoutWithMultipleIconsWidget;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityLoginAndSecurityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three fields share this type, so only their ids tell them apart; bind finds each one by its
   * own id.
   */
  @NonNull
  public final ItemLayoutWithEditWidget itemContactNumber;

  @NonNull
  public final ItemLayoutWithEditWidget itemEmail;

  @NonNull
  public final ItemLayoutWithEditWidget itemEmergencyContacts;

  @NonNull
  public final ItemLayoutWidget itemPassword;

  @NonNull
  public final ItemLayoutWithMultipleIconsWidget itemThirdPartyAccount;

  @NonNull
  public final LinearLayoutCompat layout1;

  /**
   * Same instance as rootView and getRoot(); bind fills it by casting the root, not by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvNext;

  private ActivityLoginAndSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWithEditWidget itemContactNumber,
      @NonNull ItemLayoutWithEditWidget itemEmail,
      @NonNull ItemLayoutWithEditWidget itemEmergencyContacts,
      @NonNull ItemLayoutWidget itemPassword,
      @NonNull ItemLayoutWithMultipleIconsWidget itemThirdPartyAccount,
      @NonNull LinearLayoutCompat layout1, @NonNull ConstraintLayout main,
      @NonNull TitleBar titleBar, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.itemContactNumber = itemContactNumber;
    this.itemEmail = itemEmail;
    this.itemEmergencyContacts = itemEmergencyContacts;
    this.itemPassword = itemPassword;
    this.itemThirdPartyAccount = itemThirdPartyAccount;
    this.layout1 = layout1;
    this.main = main;
    this.titleBar = titleBar;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginAndSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root's layout_* attributes have no parent
    // and nothing is attached, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginAndSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach gives the root layout params suited
    // to that parent; the explicit addView below then attaches it, and that call needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_login_and_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginAndSecurityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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

      id = R.id.itemEmergencyContacts;
      ItemLayoutWithEditWidget itemEmergencyContacts = ViewBindings.findChildViewById(rootView, id);
      if (itemEmergencyContacts == null) {
        break missingId;
      }

      id = R.id.itemPassword;
      // Looked up as ItemLayoutWidget; a view with this id but of an unrelated class throws
      // ClassCastException on this assignment instead of breaking out.
      ItemLayoutWidget itemPassword = ViewBindings.findChildViewById(rootView, id);
      if (itemPassword == null) {
        break missingId;
      }

      id = R.id.itemThirdPartyAccount;
      ItemLayoutWithMultipleIconsWidget itemThirdPartyAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemThirdPartyAccount == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayoutCompat layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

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

      // Reached only after all eight lookups returned non-null, so every public field of the new
      // binding is set.
      return new ActivityLoginAndSecurityBinding((ConstraintLayout) rootView, itemContactNumber,
          itemEmail, itemEmergencyContacts, itemPassword, itemThirdPartyAccount, layout1, main,
          titleBar, tvNext);
    }
    // Example: if only itemEmergencyContacts is absent, the two edit rows before it resolve and id
    // becomes R.id.itemEmergencyContacts, so the message ends in id/itemEmergencyContacts; later
    // views are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
