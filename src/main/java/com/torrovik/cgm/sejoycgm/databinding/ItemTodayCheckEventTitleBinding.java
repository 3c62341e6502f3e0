/*
 * Wraps the item_today_check_event_title layout, whose root is itself a single TextView, so the
 * binding has no child fields. inflate and bind both yield an object whose getRoot is that
 * TextView.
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

public final class ItemTodayCheckEventTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemTodayCheckEventTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayCheckEventTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayCheckEventTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_today_check_event_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayCheckEventTitleBinding bind(@NonNull View rootView) {
    // Guards a null argument with a NullPointerException carrying the word rootView, even though
    // the parameter is marked non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no children to look up. The only requirement is that the root is a TextView,
    // otherwise this cast throws ClassCastException.
    return new ItemTodayCheckEventTitleBinding((TextView) rootView);
  }
}
