/*
 * Binds the calendar dialog layout: ivPrevMonth, ivNextMonth, ivPrevYear and ivNextYear images,
 * tvYearMonth, the RecyclerView rv, seven TextViews tv1 to tv7, tvCancel, tvConfirm and tvTip, a
 * plain View viewSplit and a ConstraintLayout Group. inflate creates the tree and passes it to
 * bind. bind resolves the eighteen children in field order, then builds the binding or throws for
 * the first absent id.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;

public final class DialogCalenderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * groupRangeModelView is a ConstraintLayout Group, a helper that draws nothing itself. Setting
   * its visibility applies to every view it references, so the ids listed for it in the layout
   * decide what it shows or hides.
   */
  @NonNull
  public final Group groupRangeModelView;

  @NonNull
  public final ImageView ivNextMonth;

  @NonNull
  public final ImageView ivNextYear;

  @NonNull
  public final ImageView ivPrevMonth;

  @NonNull
  public final ImageView ivPrevYear;

  /**
   * This class sets neither an adapter nor a layout manager on rv. Any such setup comes from the
   * caller or the layout file.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvYearMonth;

  /**
   * viewSplit is held as a bare View, so any view type in the layout satisfies this field.
   */
  @NonNull
  public final View viewSplit;

  /**
   * The seven consecutive TextView parameters tv1 to tv7 are matched only by position. bind must
   * pass them in the order declared here, or each field will point at a different view with no
   * error.
   */
  private DialogCalenderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupRangeModelView, @NonNull ImageView ivNextMonth,
      @NonNull ImageView ivNextYear, @NonNull ImageView ivPrevMonth, @NonNull ImageView ivPrevYear,
      @NonNull RecyclerView rv, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tv6, @NonNull TextView tv7,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTip,
      @NonNull TextView tvYearMonth, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.groupRangeModelView = groupRangeModelView;
    this.ivNextMonth = ivNextMonth;
    this.ivNextYear = ivNextYear;
    this.ivPrevMonth = ivPrevMonth;
    this.ivPrevYear = ivPrevYear;
    this.rv = rv;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTip = tvTip;
    this.tvYearMonth = tvYearMonth;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root element's layout_ attributes produce no layout params until the
   * view is added to a container.
   */
  @NonNull
  public static DialogCalenderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalenderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, because an attaching inflate returns the parent instead of
    // the layout's root, and bind must receive that root.
    View root = inflater.inflate(R.layout.dialog_calender_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalenderLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is written before every lookup, so when tvCancel and tvTip are both absent, the block
    // exits with id set to tvCancel, the earlier of the two in lookup order.
    missingId: {
      id = R.id.groupRangeModelView;
      Group groupRangeModelView = ViewBindings.findChildViewById(rootView, id);
      if (groupRangeModelView == null) {
        break missingId;
      }

      id = R.id.ivNextMonth;
      ImageView ivNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivNextMonth == null) {
        break missingId;
      }

      id = R.id.ivNextYear;
      ImageView ivNextYear = ViewBindings.findChildViewById(rootView, id);
      if (ivNextYear == null) {
        break missingId;
      }

      id = R.id.ivPrevMonth;
      ImageView ivPrevMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevMonth == null) {
        break missingId;
      }

      id = R.id.ivPrevYear;
      ImageView ivPrevYear = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevYear == null) {
        break missingId;
      }

      // findChildViewById searches the root's children and their descendants, never the root
      // itself, so an rv id placed on the root element would not be found here.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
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

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvYearMonth;
      TextView tvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvYearMonth == null) {
        break missingId;
      }

      id = R.id.viewSplit;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // The root is cast without a check. If all lookups pass but the root is not a
      // ConstraintLayout, this line throws ClassCastException.
      return new DialogCalenderLayoutBinding((ConstraintLayout) rootView, groupRangeModelView,
          ivNextMonth, ivNextYear, ivPrevMonth, ivPrevYear, rv, tv1, tv2, tv3, tv4, tv5, tv6, tv7,
          tvCancel, tvConfirm, tvTip, tvYearMonth, viewSplit);
    }
    // Converts the failed numeric id into its resource name, so the exception text identifies the
    // entry, for example one ending in id/tv5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
