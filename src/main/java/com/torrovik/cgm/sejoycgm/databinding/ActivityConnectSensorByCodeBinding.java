/*
 * Binds the screen for connecting a sensor by entering a code: an EditText, a TitleBar and three
 * TextViews become typed final fields. Both inflate overloads produce a root and hand it to bind,
 * which checks five lookups in order and throws at the first missing one. The ConstraintLayout
 * root is stored as both the private root and main.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityConnectSensorByCodeBinding implements ViewBinding {
  /**
   * The view given to bind; the same object as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText et;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitle;

  private ActivityConnectSensorByCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText et, @NonNull ConstraintLayout main, @NonNull TitleBar titleBar,
      @NonNull TextView tvMessage, @NonNull TextView tvNext, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.et = et;
    this.main = main;
    this.titleBar = titleBar;
    this.tvMessage = tvMessage;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectSensorByCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectSensorByCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so that the returned view is the layout root; a parent, if any,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_connect_sensor_by_code, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectSensorByCodeBinding bind(@NonNull View rootView) {
    // Set before each lookup so the throw can report which id failed.
    int id;
    // A null lookup breaks to the throw below; only full success returns from inside.
    missingId: {
      id = R.id.et;
      // The cast to EditText happens on assignment, so a different view class with this id throws
      // ClassCastException.
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      // The root is cast, not searched, and id is left unchanged.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached once all five lookups have succeeded.
      return new ActivityConnectSensorByCodeBinding((ConstraintLayout) rootView, et, main, titleBar,
          tvMessage, tvNext, tvTitle);
    }
    // For example, if et and titleBar are found but tvMessage is not, id holds R.id.tvMessage, and
    // the exception message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
