/*
 * Binds a glucose-data row of three TextViews under a ConstraintLayout root, holding them as final
 * fields for callers to fill. inflate creates the row and delegates to bind, which resolves the
 * three views by id. If the layout does not match, bind fails fast with the missing id's name.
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

public final class ItemGlucoseDataActiviryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCountValue;

  @NonNull
  public final TextView tvGlucoseValue;

  @NonNull
  public final TextView tvTimeValue;

  private ItemGlucoseDataActiviryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCountValue, @NonNull TextView tvGlucoseValue,
      @NonNull TextView tvTimeValue) {
    this.rootView = rootView;
    this.tvCountValue = tvCountValue;
    this.tvGlucoseValue = tvGlucoseValue;
    this.tvTimeValue = tvTimeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlucoseDataActiviryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlucoseDataActiviryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachment, when asked for, happens through addView on the supplied
    // parent.
    View root = inflater.inflate(R.layout.item_glucose_data_activiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlucoseDataActiviryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Order is tvCountValue, tvGlucoseValue, tvTimeValue; id always holds the last id tried, so a
    // break reports exactly the one that returned null.
    missingId: {
      id = R.id.tvCountValue;
      TextView tvCountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCountValue == null) {
        break missingId;
      }

      id = R.id.tvGlucoseValue;
      TextView tvGlucoseValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGlucoseValue == null) {
        break missingId;
      }

      id = R.id.tvTimeValue;
      TextView tvTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeValue == null) {
        break missingId;
      }

      // The constructor receives only views that passed the null checks, so the @NonNull fields
      // hold.
      return new ItemGlucoseDataActiviryBinding((ConstraintLayout) rootView, tvCountValue,
          tvGlucoseValue, tvTimeValue);
    }
    // The name is resolved only on failure, so the successful path does no resource lookups beyond
    // the child searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
