/*
 * Binds the views of the activity_feedback layout to final fields. These include an
 * UploadImageRecyclerView from the app's own widget package. Each inflate overload produces the
 * view tree and hands it to bind. bind looks up nine required children by id and throws on the
 * first one it cannot find. The root must be a ConstraintLayout, and it is exposed both through
 * getRoot and through the field main.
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

import com.dallelor.torrovik.widget.ItemLayoutWidget;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;
import com.torrovik.cgm.sejoycgm.widget.UploadImageRecyclerView;

public final class ActivityFeedbackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final ItemLayoutWidget itemType;

    @NonNull
    public final ConstraintLayout layoutContent;

    /**
     * This is the same object as rootView, because bind casts the root instead of looking up a
     * child.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final UploadImageRecyclerView rvImage;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvAddContent;

    @NonNull
    public final TextView tvAddContentTag;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvUpload;

    /**
     * Stores the references as given. The constructor is private, so bind is the only way to get
     * an instance, and bind only reaches this call once every lookup has returned non-null.
     */
    private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText etContent, @NonNull ItemLayoutWidget itemType,
            @NonNull ConstraintLayout layoutContent, @NonNull ConstraintLayout main,
            @NonNull UploadImageRecyclerView rvImage, @NonNull TitleBar titleBar,
            @NonNull TextView tvAddContent, @NonNull TextView tvAddContentTag,
            @NonNull TextView tvNext, @NonNull TextView tvUpload) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.itemType = itemType;
        this.layoutContent = layoutContent;
        this.main = main;
        this.rvImage = rvImage;
        this.titleBar = titleBar;
        this.tvAddContent = tvAddContent;
        this.tvAddContentTag = tvAddContentTag;
        this.tvNext = tvNext;
        this.tvUpload = tvUpload;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root the parent's layout params but
        // keeps the returned view as the inflated root. With true, LayoutInflater would return
        // parent, and bind would look for the children in the wrong tree.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, because it is dereferenced here
            // without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up so a missing one can be reported
        int id;
        // Each failed lookup jumps past the return to the throw below. id keeps the value of the
        // view that was missing.
        missingId: {
            id = R.id.etContent;
            EditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.itemType;
            ItemLayoutWidget itemType = ViewBindings.findChildViewById(rootView, id);
            if (itemType == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            // The root is cast directly. A root of any other type fails with ClassCastException
            // before the remaining lookups run.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.rvImage;
            // findChildViewById is generic, so the type comes from this assignment. A view with
            // this id but a different class fails with ClassCastException, not with the
            // missing-view message.
            UploadImageRecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
            if (rvImage == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvAddContent;
            TextView tvAddContent = ViewBindings.findChildViewById(rootView, id);
            if (tvAddContent == null) {
                break missingId;
            }

            id = R.id.tvAddContentTag;
            TextView tvAddContentTag = ViewBindings.findChildViewById(rootView, id);
            if (tvAddContentTag == null) {
                break missingId;
            }

            id = R.id.tvNext;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tvUpload;
            TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
            if (tvUpload == null) {
                break missingId;
            }

            return new ActivityFeedbackBinding((ConstraintLayout) rootView, etContent, itemType,
                    layoutContent, main, rvImage, titleBar, tvAddContent, tvAddContentTag, tvNext,
                    tvUpload);
        }
        // getResourceName turns the numeric id back into its resource name for the message. For
        // example, if tvNext and tvUpload are both missing, the loop stops at tvNext, so only
        // tvNext is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
