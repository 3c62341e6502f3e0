/*
 * Wraps the item_language_change layout, whose root is itself a TextView, in a binding with no
 * child fields. bind has nothing to look up, so it only rejects a null view and casts the root;
 * getRoot returns that TextView.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrovik.cgm.sejoycgm.R;

public final class ItemLanguageChangeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemLanguageChangeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_language_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageChangeBinding bind(@NonNull View rootView) {
    // Without this check, a null view would pass the cast below and be stored as the root. A view
    // that is not a TextView fails that cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemLanguageChangeBinding((TextView) rootView);
  }
}
