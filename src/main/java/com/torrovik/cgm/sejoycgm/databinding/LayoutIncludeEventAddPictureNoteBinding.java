/*
 * Holds the views of the layout_include_event_add_picture_note layout: an EditText and an
 * UploadImageRecyclerView inside a LinearLayoutCompat root. inflate creates the layout and hands
 * the root to bind. bind finds both children by id and throws, naming the first one missing.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrovik.cgm.sejoycgm.R;
import com.torrovik.cgm.sejoycgm.widget.UploadImageRecyclerView;

public final class LayoutIncludeEventAddPictureNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText etNote;

  /**
   * Assigned straight from the lookup, so the view found under that id must be an
   * UploadImageRecyclerView, or the assignment throws ClassCastException.
   */
  @NonNull
  public final UploadImageRecyclerView uploadImageRecyclerView;

  private LayoutIncludeEventAddPictureNoteBinding(@NonNull LinearLayoutCompat rootView,
                                                  @NonNull EditText etNote,
                                                  @NonNull UploadImageRecyclerView uploadImageRecyclerView) {
    this.rootView = rootView;
    this.etNote = etNote;
    this.uploadImageRecyclerView = uploadImageRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIncludeEventAddPictureNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIncludeEventAddPictureNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. Parent, when non-null, only provides layout params, and
    // attachToParent then decides whether addView runs on it, which needs parent non-null.
    View root = inflater.inflate(R.layout.layout_include_event_add_picture_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayoutCompat, not a ConstraintLayout like the other item bindings, or
   * the final cast throws ClassCastException.
   */
  @NonNull
  public static LayoutIncludeEventAddPictureNoteBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.etNote;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      // Reached only after etNote was found, so if both children are absent, the error names
      // etNote.
      id = R.id.uploadImageRecyclerView;
      UploadImageRecyclerView uploadImageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageRecyclerView == null) {
        break missingId;
      }

      // Both children were found, so the binding is complete.
      return new LayoutIncludeEventAddPictureNoteBinding((LinearLayoutCompat) rootView, etNote,
          uploadImageRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
