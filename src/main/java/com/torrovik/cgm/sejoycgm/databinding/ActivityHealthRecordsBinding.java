/*
 * Gives typed access to the views of the activity_health_records layout, so callers can use them
 * without looking each one up. Either inflate overload builds the view tree and passes its root to
 * bind. bind can also be called directly on a tree that was inflated elsewhere. It finds every
 * required child by ID, casts the root itself, and hands everything to the private constructor. If
 * a required child is absent, bind throws rather than returning a partly filled binding, and all
 * fields are final once set.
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
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

/**
 * Implements ViewBinding so code that knows only that interface can still reach the root view
 * through getRoot.
 */
public final class ActivityHealthRecordsBinding implements ViewBinding {
  /**
   * Private, but the same object is also exposed publicly as main, because bind passes the root
   * for both constructor arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemLayoutWidget itemDiabetesType;

  @NonNull
  public final ItemLayoutWidget itemHeight;

  @NonNull
  public final ItemLayoutWidget itemInsulinType;

  @NonNull
  public final ItemLayoutWidget itemMedications;

  @NonNull
  public final ItemLayoutWidget itemTherapyType;

  @NonNull
  public final ItemLayoutWidget itemWeight;

  @NonNull
  public final ItemLayoutWidget itemYearOfDiagnosis;

  @NonNull
  public final LinearLayoutCompat layout1;

  @NonNull
  public final LinearLayoutCompat layout2;

  /**
   * Unlike the other public fields, this is the root view itself rather than a child found by ID.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvComplete;

  /**
   * Private so instances come only from bind, which has already rejected any null view before
   * calling here.
   */
  private ActivityHealthRecordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWidget itemDiabetesType, @NonNull ItemLayoutWidget itemHeight,
      @NonNull ItemLayoutWidget itemInsulinType, @NonNull ItemLayoutWidget itemMedications,
      @NonNull ItemLayoutWidget itemTherapyType, @NonNull ItemLayoutWidget itemWeight,
      @NonNull ItemLayoutWidget itemYearOfDiagnosis, @NonNull LinearLayoutCompat layout1,
      @NonNull LinearLayoutCompat layout2, @NonNull ConstraintLayout main,
      @NonNull TitleBar titleBar, @NonNull TextView tvComplete) {
    this.rootView = rootView;
    this.itemDiabetesType = itemDiabetesType;
    this.itemHeight = itemHeight;
    this.itemInsulinType = itemInsulinType;
    this.itemMedications = itemMedications;
    this.itemTherapyType = itemTherapyType;
    this.itemWeight = itemWeight;
    this.itemYearOfDiagnosis = itemYearOfDiagnosis;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.main = main;
    this.titleBar = titleBar;
    this.tvComplete = tvComplete;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout_ attributes
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // attachToRoot is false, so the returned view is the layout root, and attaching is done by
    // hand below. If attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_health_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthRecordsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a break from any lookup skips the return and falls through to the error path,
    // with id still holding the ID that was not found.
    missingId: {
      // Lookups run in a fixed order and stop at the first missing view, so only one is reported.
      // For example, if itemDiabetesType is found but itemHeight is absent, the second check
      // breaks and the message names the itemHeight resource.
      id = R.id.itemDiabetesType;
      ItemLayoutWidget itemDiabetesType = ViewBindings.findChildViewById(rootView, id);
      if (itemDiabetesType == null) {
        break missingId;
      }

      id = R.id.itemHeight;
      ItemLayoutWidget itemHeight = ViewBindings.findChildViewById(rootView, id);
      if (itemHeight == null) {
        break missingId;
      }

      id = R.id.itemInsulinType;
      ItemLayoutWidget itemInsulinType = ViewBindings.findChildViewById(rootView, id);
      if (itemInsulinType == null) {
        break missingId;
      }

      id = R.id.itemMedications;
      ItemLayoutWidget itemMedications = ViewBindings.findChildViewById(rootView, id);
      if (itemMedications == null) {
        break missingId;
      }

      id = R.id.itemTherapyType;
      ItemLayoutWidget itemTherapyType = ViewBindings.findChildViewById(rootView, id);
      if (itemTherapyType == null) {
        break missingId;
      }

      id = R.id.itemWeight;
      ItemLayoutWidget itemWeight = ViewBindings.findChildViewById(rootView, id);
      if (itemWeight == null) {
        break missingId;
      }

      id = R.id.itemYearOfDiagnosis;
      ItemLayoutWidget itemYearOfDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (itemYearOfDiagnosis == null) {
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

      // The root is not searched for by ID but cast directly, which throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // rootView and main both receive the same cast root object.
      return new ActivityHealthRecordsBinding((ConstraintLayout) rootView, itemDiabetesType,
          itemHeight, itemInsulinType, itemMedications, itemTherapyType, itemWeight,
          itemYearOfDiagnosis, layout1, layout2, main, titleBar, tvComplete);
    }
    // Turns the numeric ID into its full package:type/name resource name, so the message
    // identifies which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
