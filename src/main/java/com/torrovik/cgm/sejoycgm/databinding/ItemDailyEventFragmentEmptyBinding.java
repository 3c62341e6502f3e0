/*
 * Binds item_daily_event_fragment_empty, whose only bound view is its LinearLayout root; there are
 * no child lookups, so bind cannot fail because of a missing id.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrovik.cgm.sejoycgm.R;

public final class ItemDailyEventFragmentEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds just the root; no child views are exposed.
   */
  private ItemDailyEventFragmentEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyEventFragmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyEventFragmentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_daily_event_fragment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyEventFragmentEmptyBinding bind(@NonNull View rootView) {
    // An explicit null check, since no lookup would otherwise reject a null rootView; it throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts to LinearLayout, so a root of another class throws ClassCastException.
    return new ItemDailyEventFragmentEmptyBinding((LinearLayout) rootView);
  }
}
