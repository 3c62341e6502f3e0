/*
 * Binds the connect-sensor screen's views to typed final fields. These include a Guideline, two
 * nested ConstraintLayouts, a camera PreviewView, scan frame and line images, a ProgressBar, a
 * RecyclerView, a TitleBar and four text views. Either inflate overload produces the root and
 * passes it to bind; callers that already hold a root call bind directly. bind checks thirteen
 * lookups in a fixed order and throws at the first one that is absent. Only then does the private
 * constructor store them. Because the Guideline is looked up like any other child, a layout
 * without it fails to bind even though it draws nothing.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityConnectSensorBinding implements ViewBinding {
  /**
   * The root given to bind, returned by getRoot and also stored as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine1;

  /**
   * A ConstraintLayout nested under the root, distinct from main.
   */
  @NonNull
  public final ConstraintLayout layoutSearchDevices;

  /**
   * Another ConstraintLayout nested under the root; its field name keeps the lowercase s of its
   * id.
   */
  @NonNull
  public final ConstraintLayout layoutscanPV;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar processBarScanning;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView scanFrame;

  @NonNull
  public final ImageView scanLine;

  @NonNull
  public final PreviewView scanPV;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAgain;

  @NonNull
  public final TextView tvInputCode;

  @NonNull
  public final AppCompatTextView tvScanTitle;

  @NonNull
  public final TextView tvTip;

  private ActivityConnectSensorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine1, @NonNull ConstraintLayout layoutSearchDevices,
      @NonNull ConstraintLayout layoutscanPV, @NonNull ConstraintLayout main,
      @NonNull ProgressBar processBarScanning, @NonNull RecyclerView recyclerView,
      @NonNull ImageView scanFrame, @NonNull ImageView scanLine, @NonNull PreviewView scanPV,
      @NonNull TitleBar titleBar, @NonNull TextView tvAgain, @NonNull TextView tvInputCode,
      @NonNull AppCompatTextView tvScanTitle, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.guideLine1 = guideLine1;
    this.layoutSearchDevices = layoutSearchDevices;
    this.layoutscanPV = layoutscanPV;
    this.main = main;
    this.processBarScanning = processBarScanning;
    this.recyclerView = recyclerView;
    this.scanFrame = scanFrame;
    this.scanLine = scanLine;
    this.scanPV = scanPV;
    this.titleBar = titleBar;
    this.tvAgain = tvAgain;
    this.tvInputCode = tvInputCode;
    this.tvScanTitle = tvScanTitle;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectSensorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the attach flag false so that root is the layout's own root view; a non-null
    // parent only supplies its layout params.
    View root = inflater.inflate(R.layout.activity_connect_sensor, parent, false);
    // Attaching is done here by hand and needs a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectSensorBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so a break leaves it equal to the id that was not found.
    int id;
    // Each of the thirteen checks breaks to the throw on null; reaching the return inside means
    // all passed.
    missingId: {
      id = R.id.guideLine1;
      // The result is cast to Guideline on assignment; a view of another class with this id throws
      // ClassCastException rather than the missing-view error.
      Guideline guideLine1 = ViewBindings.findChildViewById(rootView, id);
      if (guideLine1 == null) {
        break missingId;
      }

      id = R.id.layoutSearchDevices;
      ConstraintLayout layoutSearchDevices = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchDevices == null) {
        break missingId;
      }

      id = R.id.layoutscanPV;
      ConstraintLayout layoutscanPV = ViewBindings.findChildViewById(rootView, id);
      if (layoutscanPV == null) {
        break missingId;
      }

      // Not looked up: the root is cast, so id is not changed and a root of another class throws
      // ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.processBarScanning;
      ProgressBar processBarScanning = ViewBindings.findChildViewById(rootView, id);
      if (processBarScanning == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scanFrame;
      ImageView scanFrame = ViewBindings.findChildViewById(rootView, id);
      if (scanFrame == null) {
        break missingId;
      }

      id = R.id.scanLine;
      ImageView scanLine = ViewBindings.findChildViewById(rootView, id);
      if (scanLine == null) {
        break missingId;
      }

      id = R.id.scanPV;
      // Cast to PreviewView like the others, so this id must belong to a PreviewView in the
      // layout.
      PreviewView scanPV = ViewBindings.findChildViewById(rootView, id);
      if (scanPV == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAgain;
      TextView tvAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvAgain == null) {
        break missingId;
      }

      id = R.id.tvInputCode;
      TextView tvInputCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCode == null) {
        break missingId;
      }

      id = R.id.tvScanTitle;
      AppCompatTextView tvScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTitle == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; rootView and main are the same object.
      return new ActivityConnectSensorBinding((ConstraintLayout) rootView, guideLine1,
          layoutSearchDevices, layoutscanPV, main, processBarScanning, recyclerView, scanFrame,
          scanLine, scanPV, titleBar, tvAgain, tvInputCode, tvScanTitle, tvTip);
    }
    // Example: if the first ten lookups succeed but tvInputCode is missing, id is R.id.tvInputCode
    // here, so the message names it and tvScanTitle and tvTip are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
