/*
 * Binds the activity_glucose_reminders layout to final fields for a SingleChooseLinearLayout, a
 * RecyclerView and a TitleBar. Either inflate overload builds the tree and passes it to bind. bind
 * looks up each child by id and throws a NullPointerException naming the first absent one. The
 * ConstraintLayout root is returned by getRoot and is also held in main.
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

import com.dallelor.torrovik.widget.SingleChooseLinearLayout;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityGlucoseRemindersBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SingleChooseLinearLayout chooseLL;

    /**
     * This is the same object as rootView, because bind casts the root rather than searching for
     * it.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBar titleBar;

    private ActivityGlucoseRemindersBinding(@NonNull ConstraintLayout rootView,
            @NonNull SingleChooseLinearLayout chooseLL, @NonNull ConstraintLayout main,
            @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.chooseLL = chooseLL;
        this.main = main;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGlucoseRemindersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGlucoseRemindersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so that the inflated root, not parent, is what bind receives. parent
        // only provides layout params here.
        View root = inflater.inflate(R.layout.activity_glucose_reminders, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGlucoseRemindersBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up so a missing one can be reported
        int id;
        // A null lookup breaks out of this labeled block to the throw, so the constructor only
        // runs when all three children were found.
        missingId: {
            id = R.id.chooseLL;
            SingleChooseLinearLayout chooseLL = ViewBindings.findChildViewById(rootView, id);
            if (chooseLL == null) {
                break missingId;
            }

            // The root is cast, not looked up. A root of another type throws ClassCastException
            // here, after chooseLL has been found.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            return new ActivityGlucoseRemindersBinding((ConstraintLayout) rootView, chooseLL, main,
                    recyclerView, titleBar);
        }
        // The first missing id in lookup order is reported. If chooseLL and titleBar were both
        // absent, only chooseLL would be named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
