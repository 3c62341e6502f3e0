/*
 * Binds item_develop_test, a ConstraintLayout root with two TextView children, tvDeleteData and
 * tvText. Both inflate overloads end in bind, which resolves tvDeleteData first and tvText second
 * and throws a NullPointerException naming the first missing one, so a returned binding has both
 * fields set.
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

public final class ItemDevelopTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDeleteData;

  @NonNull
  public final TextView tvText;

  /**
   * Both parameters are TextView, so the call from bind must keep the order tvDeleteData then
   * tvText, or the fields would be swapped without any error.
   */
  private ItemDevelopTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDeleteData, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvDeleteData = tvDeleteData;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevelopTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevelopTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a non-null parent only supplies layout params, and addView below
    // attaches the view when requested.
    View root = inflater.inflate(R.layout.item_develop_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevelopTestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvDeleteData;
      TextView tvDeleteData = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteData == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemDevelopTestBinding((ConstraintLayout) rootView, tvDeleteData, tvText);
    }
    // id still holds the lookup that failed, and it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
