/*
 * Binds the activity_glucose_report layout to final fields for an EmptyView, a RecyclerView and a
 * TitleBar. Both inflate overloads inflate the tree and hand it to bind. bind resolves the
 * children by id and throws on the first missing one. The ConstraintLayout root is returned by
 * getRoot and also exposed as main.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.EmptyView;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityGlucoseReportBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EmptyView ev;

    /**
     * This is the same object as rootView, because bind casts the root itself.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final TitleBar titleBar;

    private ActivityGlucoseReportBinding(@NonNull ConstraintLayout rootView,
            @NonNull EmptyView ev, @NonNull ConstraintLayout main, @NonNull RecyclerView rv,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.ev = ev;
        this.main = main;
        this.rv = rv;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGlucoseReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGlucoseReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root, which bind needs. With
        // true, LayoutInflater would return parent.
        View root = inflater.inflate(R.layout.activity_glucose_report, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, because addView is called on it
            // without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGlucoseReportBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up so a missing one can be reported
        int id;
        // Each null result breaks to the throw below, with id left at the view that failed, so a
        // partly resolved binding is never built.
        missingId: {
            id = R.id.ev;
            EmptyView ev = ViewBindings.findChildViewById(rootView, id);
            if (ev == null) {
                break missingId;
            }

            // The root is cast directly. A root that is not a ConstraintLayout fails with
            // ClassCastException after ev has been found.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            return new ActivityGlucoseReportBinding((ConstraintLayout) rootView, ev, main, rv,
                    titleBar);
        }
        // Only the first absent view is named. If ev and rv were both missing, the message would
        // name ev.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
