/*
 * Binds the full-screen seven-day curve comparison layout to typed fields: a LineChart from the
 * imported charting library, a plain background View, two ImageViews, a GridLayout, a FrameLayout,
 * a LinearLayout and four TextViews. inflate builds the tree from
 * R.layout.activity_seven_days_curve_contrast_full_screen and calls bind. bind resolves eleven
 * child ids in order and either builds the object with all of them or throws on the first id it
 * cannot find. The root has to be a ConstraintLayout and is kept both privately as rootView and
 * publicly as main.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.torrovik.cgm.sejoycgm.R;

/**
 * Holds references only; it sets no listeners, data or text, so chart setup and view content are
 * left to the caller.
 */
public final class ActivitySevenDaysCurveContrastFullScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under this id satisfies bind without a cast failure.
   */
  @NonNull
  public final View bgChart7DaysCurveContrast;

  /**
   * bind only finds the chart; its data, axes and styling stay unset until the caller configures
   * them.
   */
  @NonNull
  public final LineChart chart7DaysCurveContrast;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivBack;

  /**
   * Held with exact platform types, so the layout must declare these views as GridLayout and
   * FrameLayout, or subclasses of them, for bind to succeed.
   */
  @NonNull
  public final GridLayout layoutEveryDay7DaysCurveContrast;

  @NonNull
  public final FrameLayout layoutLast7DaysCurveContrast;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvLast7DaysCurveContrast;

  @NonNull
  public final TextView tvNext7DaysCurveContrast;

  @NonNull
  public final TextView tvTimeRange;

  @NonNull
  public final TextView tvTitle;

  private ActivitySevenDaysCurveContrastFullScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgChart7DaysCurveContrast, @NonNull LineChart chart7DaysCurveContrast,
      @NonNull ImageView ivAll, @NonNull ImageView ivBack,
      @NonNull GridLayout layoutEveryDay7DaysCurveContrast,
      @NonNull FrameLayout layoutLast7DaysCurveContrast, @NonNull LinearLayout llAll,
      @NonNull ConstraintLayout main, @NonNull TextView tvLast7DaysCurveContrast,
      @NonNull TextView tvNext7DaysCurveContrast, @NonNull TextView tvTimeRange,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgChart7DaysCurveContrast = bgChart7DaysCurveContrast;
    this.chart7DaysCurveContrast = chart7DaysCurveContrast;
    this.ivAll = ivAll;
    this.ivBack = ivBack;
    this.layoutEveryDay7DaysCurveContrast = layoutEveryDay7DaysCurveContrast;
    this.layoutLast7DaysCurveContrast = layoutLast7DaysCurveContrast;
    this.llAll = llAll;
    this.main = main;
    this.tvLast7DaysCurveContrast = tvLast7DaysCurveContrast;
    this.tvNext7DaysCurveContrast = tvNext7DaysCurveContrast;
    this.tvTimeRange = tvTimeRange;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySevenDaysCurveContrastFullScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching; the root's layout_ attributes then have no parent
    // to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySevenDaysCurveContrastFullScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach here: passing true would make inflate return the parent, and bind
    // would then receive the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.activity_seven_days_curve_contrast_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so both paths check the same eleven ids.
    return bind(root);
  }

  @NonNull
  public static ActivitySevenDaysCurveContrastFullScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // With several views missing, the earliest lookup decides the message; e.g. if ivAll and
      // tvTitle are both absent, the exception names ivAll.
      id = R.id.bgChart7DaysCurveContrast;
      View bgChart7DaysCurveContrast = ViewBindings.findChildViewById(rootView, id);
      if (bgChart7DaysCurveContrast == null) {
        break missingId;
      }

      id = R.id.chart7DaysCurveContrast;
      // The generic result is assigned to a LineChart local, so a different view class under this
      // id throws ClassCastException rather than breaking out.
      LineChart chart7DaysCurveContrast = ViewBindings.findChildViewById(rootView, id);
      if (chart7DaysCurveContrast == null) {
        break missingId;
      }

      id = R.id.ivAll;
      ImageView ivAll = ViewBindings.findChildViewById(rootView, id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutEveryDay7DaysCurveContrast;
      GridLayout layoutEveryDay7DaysCurveContrast = ViewBindings.findChildViewById(rootView, id);
      if (layoutEveryDay7DaysCurveContrast == null) {
        break missingId;
      }

      id = R.id.layoutLast7DaysCurveContrast;
      FrameLayout layoutLast7DaysCurveContrast = ViewBindings.findChildViewById(rootView, id);
      if (layoutLast7DaysCurveContrast == null) {
        break missingId;
      }

      id = R.id.llAll;
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      // The root cast sits between the llAll and tvLast7DaysCurveContrast lookups; a root of
      // another type fails here only after the seven lookups above succeed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvLast7DaysCurveContrast;
      TextView tvLast7DaysCurveContrast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast7DaysCurveContrast == null) {
        break missingId;
      }

      id = R.id.tvNext7DaysCurveContrast;
      TextView tvNext7DaysCurveContrast = ViewBindings.findChildViewById(rootView, id);
      if (tvNext7DaysCurveContrast == null) {
        break missingId;
      }

      id = R.id.tvTimeRange;
      TextView tvTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and main end up as the same
      // object.
      return new ActivitySevenDaysCurveContrastFullScreenBinding((ConstraintLayout) rootView,
          bgChart7DaysCurveContrast, chart7DaysCurveContrast, ivAll, ivBack,
          layoutEveryDay7DaysCurveContrast, layoutLast7DaysCurveContrast, llAll, main,
          tvLast7DaysCurveContrast, tvNext7DaysCurveContrast, tvTimeRange, tvTitle);
    }
    // Only a break reaches this point, so id is the first id that was not found; getResourceName
    // turns it into <package>:id/<name> for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
