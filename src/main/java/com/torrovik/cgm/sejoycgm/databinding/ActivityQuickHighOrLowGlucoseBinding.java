/*
 * Binds the activity_quick_high_or_low_glucose layout's three item rows and title bar to typed
 * fields, with the root as main. The inflate overloads create the view tree and pass its root to
 * bind. bind finds the four child views by id in order and constructs the binding only when none
 * is missing. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.ItemLayoutWidget;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityQuickHighOrLowGlucoseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemLayoutWidget itemAlarmStyle;

  @NonNull
  public final ItemLayoutWidget itemSnoze;

  @NonNull
  public final ItemLayoutWidget itemWhenGlucoseChange;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private; bind is its sole caller and passes the root twice, as rootView and as main.
   */
  private ActivityQuickHighOrLowGlucoseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemLayoutWidget itemAlarmStyle, @NonNull ItemLayoutWidget itemSnoze,
      @NonNull ItemLayoutWidget itemWhenGlucoseChange, @NonNull ConstraintLayout main,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.itemAlarmStyle = itemAlarmStyle;
    this.itemSnoze = itemSnoze;
    this.itemWhenGlucoseChange = itemWhenGlucoseChange;
    this.main = main;
    this.titleBar = titleBar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickHighOrLowGlucoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickHighOrLowGlucoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root, which bind requires; the parent
    // still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.activity_quick_high_or_low_glucose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if itemAlarmStyle and itemSnoze are found but itemWhenGlucoseChange is not, id is
   * left at R.id.itemWhenGlucoseChange, titleBar is never searched, and the error names
   * itemWhenGlucoseChange.
   */
  @NonNull
  public static ActivityQuickHighOrLowGlucoseBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.itemAlarmStyle;
      ItemLayoutWidget itemAlarmStyle = ViewBindings.findChildViewById(rootView, id);
      if (itemAlarmStyle == null) {
        break missingId;
      }

      id = R.id.itemSnoze;
      ItemLayoutWidget itemSnoze = ViewBindings.findChildViewById(rootView, id);
      if (itemSnoze == null) {
        break missingId;
      }

      id = R.id.itemWhenGlucoseChange;
      ItemLayoutWidget itemWhenGlucoseChange = ViewBindings.findChildViewById(rootView, id);
      if (itemWhenGlucoseChange == null) {
        break missingId;
      }

      // A cast, not a lookup, so it sets no id; if the root is not a ConstraintLayout this throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityQuickHighOrLowGlucoseBinding((ConstraintLayout) rootView, itemAlarmStyle,
          itemSnoze, itemWhenGlucoseChange, main, titleBar);
    }
    // Resolves the numeric id to its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
