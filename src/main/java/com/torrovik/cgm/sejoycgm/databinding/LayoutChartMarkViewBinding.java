/*
 * Binds the layout_chart_mark_view layout: a ConstraintLayout root with time, unit and value
 * TextViews and a View. bind treats the root itself as markViewLayout, then looks up the four
 * children in order. It returns the binding or throws, naming the first missing id. Both inflate
 * methods end in bind.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;

public final class LayoutChartMarkViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * markViewLayout is not looked up as a child. bind sets it to the root, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout markViewLayout;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View viewState;

  private LayoutChartMarkViewBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ConstraintLayout markViewLayout,
                                     @NonNull TextView tvTime, @NonNull TextView tvUnit,
                                     @NonNull TextView tvValue, @NonNull View viewState) {
    this.rootView = rootView;
    this.markViewLayout = markViewLayout;
    this.tvTime = tvTime;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
    this.viewState = viewState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChartMarkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChartMarkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chart_mark_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChartMarkViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-ConstraintLayout root fails here with
      // ClassCastException rather than later. No id is checked for this field, so it cannot cause
      // the missing-view error.
      ConstraintLayout markViewLayout = (ConstraintLayout) rootView;

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // viewState is typed only as View, so any view class with this id satisfies the lookup.
      id = R.id.viewState;
      View viewState = ViewBindings.findChildViewById(rootView, id);
      if (viewState == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as markViewLayout, so both fields hold the same
      // reference.
      return new LayoutChartMarkViewBinding((ConstraintLayout) rootView, markViewLayout, tvTime,
          tvUnit, tvValue, viewState);
    }
    // id names the first failed lookup among tvTime, tvUnit, tvValue and viewState. Its full
    // resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
