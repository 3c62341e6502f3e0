/*
 * Binds a layout whose root view is itself the only bound TextView, so no child lookup is needed.
 * The inflate overloads create the layout and hand it to bind, which casts the root and stores it
 * both as rootView and as textView.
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

public final class ItemDialogDefaultChooseBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private ItemDialogDefaultChooseBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogDefaultChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogDefaultChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dialog_default_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogDefaultChooseBinding bind(@NonNull View rootView) {
    // Without this guard a null root would pass both casts, since casting null succeeds, and yield
    // a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up referring to the same object; a root that is not a TextView throws
    // ClassCastException.
    TextView textView = (TextView) rootView;

    return new ItemDialogDefaultChooseBinding((TextView) rootView, textView);
  }
}
