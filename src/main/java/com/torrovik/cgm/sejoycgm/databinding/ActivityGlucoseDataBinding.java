/*
 * Binds the activity_glucose_data layout to final fields for an EmptyView, a RecyclerView and a
 * TitleBar. Both inflate paths build the tree and pass it to bind. bind resolves each child by id
 * and throws a NullPointerException naming the first one it cannot find. The ConstraintLayout root
 * is returned by getRoot and is also exposed as main.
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

public final class ActivityGlucoseDataBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EmptyView emptyView;

    /**
     * This is the same object as rootView, because bind casts the root and does not search for a
     * child with this id.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final TitleBar titleBar;

    private ActivityGlucoseDataBinding(@NonNull ConstraintLayout rootView,
            @NonNull EmptyView emptyView, @NonNull ConstraintLayout main, @NonNull RecyclerView rv,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.emptyView = emptyView;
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
    public static ActivityGlucoseDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGlucoseDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so that the returned view is the layout root and not parent. parent
        // still supplies layout params when given.
        View root = inflater.inflate(R.layout.activity_glucose_data, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here, so callers asking to attach
            // must pass a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGlucoseDataBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up so a missing one can be reported
        int id;
        // Lookups run in field order inside this labeled block. A null result breaks out to the
        // throw, and the constructor is never reached.
        missingId: {
            id = R.id.emptyView;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            // The root is cast, not looked up. A non-ConstraintLayout root throws
            // ClassCastException here, after emptyView has already been found.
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

            return new ActivityGlucoseDataBinding((ConstraintLayout) rootView, emptyView, main, rv,
                    titleBar);
        }
        // The reported name is the first absent id. If both rv and titleBar were missing, only rv
        // would be named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
