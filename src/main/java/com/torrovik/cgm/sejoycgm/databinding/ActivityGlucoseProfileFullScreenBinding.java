/*
 * Binds the activity_glucose_profile_full_screen layout to final fields. These include a LineChart
 * from MPAndroidChart, an EmptyView, a SingleChooseConstraintLayout and a set of TextViews. Each
 * inflate overload inflates the layout without attaching it, optionally adds it to parent, and
 * then calls bind. bind resolves every required child by id in field order and throws on the first
 * one it cannot find. It constructs the binding only when all fourteen lookups succeed. The
 * ConstraintLayout root is returned by getRoot and also held as main.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.EmptyView;
import com.dallelor.torrovik.widget.SingleChooseConstraintLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.torrovik.cgm.sejoycgm.R;

public final class ActivityGlucoseProfileFullScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is typed as plain View, so any view class carrying this id satisfies the lookup.
     */
    @NonNull
    public final View bgGlucoseProfile;

    @NonNull
    public final LineChart chartGlucoseProfile;

    @NonNull
    public final EmptyView emptyViewGlucoseProfile;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final SingleChooseConstraintLayout layoutGlucoseProfileDays;

    @NonNull
    public final FrameLayout layoutGlucoseProfileTimeRange;

    /**
     * This is the same object as rootView, because bind casts the root instead of looking up a
     * child.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView tv14Days;

    @NonNull
    public final TextView tv30Days;

    @NonNull
    public final TextView tv7Days;

    @NonNull
    public final TextView tv90Days;

    @NonNull
    public final TextView tvLastGlucoseProfile;

    @NonNull
    public final TextView tvNextGlucoseProfile;

    @NonNull
    public final TextView tvTimeRangeGlucoseProfile;

    @NonNull
    public final TextView tvTitle;

    /**
     * Takes every resolved view as given. The constructor is private, so bind is the only path
     * that builds an instance, and only after every reference has passed its null check.
     */
    private ActivityGlucoseProfileFullScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bgGlucoseProfile, @NonNull LineChart chartGlucoseProfile,
            @NonNull EmptyView emptyViewGlucoseProfile, @NonNull ImageView ivBack,
            @NonNull SingleChooseConstraintLayout layoutGlucoseProfileDays,
            @NonNull FrameLayout layoutGlucoseProfileTimeRange, @NonNull ConstraintLayout main,
            @NonNull TextView tv14Days, @NonNull TextView tv30Days, @NonNull TextView tv7Days,
            @NonNull TextView tv90Days, @NonNull TextView tvLastGlucoseProfile,
            @NonNull TextView tvNextGlucoseProfile, @NonNull TextView tvTimeRangeGlucoseProfile,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bgGlucoseProfile = bgGlucoseProfile;
        this.chartGlucoseProfile = chartGlucoseProfile;
        this.emptyViewGlucoseProfile = emptyViewGlucoseProfile;
        this.ivBack = ivBack;
        this.layoutGlucoseProfileDays = layoutGlucoseProfileDays;
        this.layoutGlucoseProfileTimeRange = layoutGlucoseProfileTimeRange;
        this.main = main;
        this.tv14Days = tv14Days;
        this.tv30Days = tv30Days;
        this.tv7Days = tv7Days;
        this.tv90Days = tv90Days;
        this.tvLastGlucoseProfile = tvLastGlucoseProfile;
        this.tvNextGlucoseProfile = tvNextGlucoseProfile;
        this.tvTimeRangeGlucoseProfile = tvTimeRangeGlucoseProfile;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGlucoseProfileFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGlucoseProfileFullScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false because, when it is true, LayoutInflater returns parent instead of the
        // new root. parent is still used for the root's layout params.
        View root = inflater.inflate(R.layout.activity_glucose_profile_full_screen, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because it is used without
            // a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGlucoseProfileFullScreenBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up so a missing one can be reported
        int id;
        // Every null lookup breaks out of this labeled block to the throw below. id then still
        // names the view that was missing.
        missingId: {
            id = R.id.bgGlucoseProfile;
            View bgGlucoseProfile = ViewBindings.findChildViewById(rootView, id);
            if (bgGlucoseProfile == null) {
                break missingId;
            }

            id = R.id.chartGlucoseProfile;
            LineChart chartGlucoseProfile = ViewBindings.findChildViewById(rootView, id);
            if (chartGlucoseProfile == null) {
                break missingId;
            }

            id = R.id.emptyViewGlucoseProfile;
            EmptyView emptyViewGlucoseProfile = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewGlucoseProfile == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.layoutGlucoseProfileDays;
            // findChildViewById is generic, and its type is taken from this assignment. A view
            // with this id but another class fails with ClassCastException, not with the
            // missing-view message.
            SingleChooseConstraintLayout layoutGlucoseProfileDays = ViewBindings
                    .findChildViewById(rootView, id);
            if (layoutGlucoseProfileDays == null) {
                break missingId;
            }

            id = R.id.layoutGlucoseProfileTimeRange;
            FrameLayout layoutGlucoseProfileTimeRange = ViewBindings.findChildViewById(rootView,
                    id);
            if (layoutGlucoseProfileTimeRange == null) {
                break missingId;
            }

            // The root itself is cast. A root that is not a ConstraintLayout fails here with
            // ClassCastException, after the six lookups above have already succeeded.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.tv14Days;
            TextView tv14Days = ViewBindings.findChildViewById(rootView, id);
            if (tv14Days == null) {
                break missingId;
            }

            id = R.id.tv30Days;
            TextView tv30Days = ViewBindings.findChildViewById(rootView, id);
            if (tv30Days == null) {
                break missingId;
            }

            // Lookups follow the fields' alphabetical order, which puts tv7Days after tv30Days.
            // This order decides which id is reported when several are missing.
            id = R.id.tv7Days;
            TextView tv7Days = ViewBindings.findChildViewById(rootView, id);
            if (tv7Days == null) {
                break missingId;
            }

            id = R.id.tv90Days;
            TextView tv90Days = ViewBindings.findChildViewById(rootView, id);
            if (tv90Days == null) {
                break missingId;
            }

            id = R.id.tvLastGlucoseProfile;
            TextView tvLastGlucoseProfile = ViewBindings.findChildViewById(rootView, id);
            if (tvLastGlucoseProfile == null) {
                break missingId;
            }

            id = R.id.tvNextGlucoseProfile;
            TextView tvNextGlucoseProfile = ViewBindings.findChildViewById(rootView, id);
            if (tvNextGlucoseProfile == null) {
                break missingId;
            }

            id = R.id.tvTimeRangeGlucoseProfile;
            TextView tvTimeRangeGlucoseProfile = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeRangeGlucoseProfile == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast root is passed twice: once as rootView for getRoot and once as main.
            return new ActivityGlucoseProfileFullScreenBinding((ConstraintLayout) rootView,
                    bgGlucoseProfile, chartGlucoseProfile, emptyViewGlucoseProfile, ivBack,
                    layoutGlucoseProfileDays, layoutGlucoseProfileTimeRange, main, tv14Days,
                    tv30Days, tv7Days, tv90Days, tvLastGlucoseProfile, tvNextGlucoseProfile,
                    tvTimeRangeGlucoseProfile, tvTitle);
        }
        // Only the first missing view is reported. For example, if tv7Days and tvTitle are both
        // absent, the scan stops at tv7Days, and tvTitle is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
