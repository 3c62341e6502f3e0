/*
 * Binds the views of the activity_family_member_detail layout to final fields, so callers can
 * reach them without their own lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind finds each required child by id and builds an instance only when every one is
 * present. The layout root must be a ConstraintLayout. It is stored as the private root that
 * getRoot returns, and again as the public field main.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.ItemLayoutWidget;
import com.dallelor.torrovik.widget.ItemLayoutWithEditWidget;
import com.dallelor.torrovik.widget.TitleBar;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityFamilyMemberDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ItemLayoutWidget itemAccount;

    @NonNull
    public final ItemLayoutWidget itemProfile;

    @NonNull
    public final ItemLayoutWithEditWidget itemRemark;

    @NonNull
    public final LinearLayoutCompat layout;

    /**
     * main is the same ConstraintLayout object as rootView, because bind casts the root itself
     * instead of searching for a child.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvRemove;

    private ActivityFamilyMemberDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull ItemLayoutWidget itemAccount, @NonNull ItemLayoutWidget itemProfile,
            @NonNull ItemLayoutWithEditWidget itemRemark, @NonNull LinearLayoutCompat layout,
            @NonNull ConstraintLayout main, @NonNull TitleBar titleBar, @NonNull TextView tvRemove) {
        this.rootView = rootView;
        this.itemAccount = itemAccount;
        this.itemProfile = itemProfile;
        this.itemRemark = itemRemark;
        this.layout = layout;
        this.main = main;
        this.titleBar = titleBar;
        this.tvRemove = tvRemove;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFamilyMemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFamilyMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the new root gets layout params from it. Attaching stays false
        // here because, when it is true, LayoutInflater returns parent instead of the inflated
        // root, and bind needs the layout's own root.
        View root = inflater.inflate(R.layout.activity_family_member_detail, parent, false);
        if (attachToParent) {
            // Attaching happens here instead. parent must be non-null whenever attachToParent is
            // true, because addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFamilyMemberDetailBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up so a missing one can be reported
        int id;
        // Any lookup that returns null breaks out of this labeled block. That skips the
        // constructor and reaches the throw below, with id still holding the view that failed.
        missingId: {
            id = R.id.itemAccount;
            ItemLayoutWidget itemAccount = ViewBindings.findChildViewById(rootView, id);
            if (itemAccount == null) {
                break missingId;
            }

            id = R.id.itemProfile;
            ItemLayoutWidget itemProfile = ViewBindings.findChildViewById(rootView, id);
            if (itemProfile == null) {
                break missingId;
            }

            id = R.id.itemRemark;
            ItemLayoutWithEditWidget itemRemark = ViewBindings.findChildViewById(rootView, id);
            if (itemRemark == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayoutCompat layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            // The root is cast, not searched. A root that is not a ConstraintLayout fails here
            // with ClassCastException, not with the missing-view message.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvRemove;
            TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
            if (tvRemove == null) {
                break missingId;
            }

            return new ActivityFamilyMemberDetailBinding((ConstraintLayout) rootView, itemAccount,
                    itemProfile, itemRemark, layout, main, titleBar, tvRemove);
        }
        // Lookups run in field order, so only the first absent view is named. If itemProfile and
        // tvRemove were both absent, the message would name itemProfile, and tvRemove would never
        // be checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
