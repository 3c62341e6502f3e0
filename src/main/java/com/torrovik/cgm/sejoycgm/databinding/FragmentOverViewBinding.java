/*
 * Gives the over-view screen's layout typed, non-null handles to 54 of its views, so callers never
 * look views up by id themselves. A caller either inflates `R.layout.fragment_over_view` through
 * one of the two `inflate` overloads, or passes an already inflated root to `bind`. Both overloads
 * end in `bind`, which looks up each required child in a fixed order. It builds the instance only
 * when every lookup succeeds, and otherwise fails naming the first id it could not find. The
 * instance only holds references and keeps no other state.
 */
package com.torrovik.cgm.sejoycgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallelor.torrovik.widget.CustomProportionView;
import com.dallelor.torrovik.widget.SingleChooseLinearLayout;
import com.torrovik.cgm.sejoycgm.R;

/**
 * Instances come only from `bind`, because the constructor is private. So every instance has all
 * its fields filled with views found under one root, and each field keeps pointing at that same
 * view for the life of the instance.
 */
public final class FragmentOverViewBinding implements ViewBinding {
    /**
     * The inflated layout's root, cast to `NestedScrollView` in `bind`. It is private and reached
     * through `getRoot`, while the child views below are public final fields.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Plain `View` handles such as this one are exposed only as `View`. Callers that need more
     * than the `View` API must cast them themselves.
     */
    @NonNull
    public final View bg;

    /**
     * Bound to the resource id `bg_1`, not `bg1`. A rename of the id in the layout has to be
     * matched in the `bind` lookup, or binding fails at runtime.
     */
    @NonNull
    public final View bg1;

    @NonNull
    public final View bgAvg;

    @NonNull
    public final View bgCv;

    @NonNull
    public final View bgEHbA1c;

    /**
     * Bound to `R.id.bgEmpty` and typed as a bare `View`, like the other `bg*` handles.
     */
    @NonNull
    public final View bgEmpty;

    @NonNull
    public final View bgGmi;

    @NonNull
    public final View bgGri;

    @NonNull
    public final View bgSd;

    /**
     * Typed as `ConstraintLayout`, as are `llInRange` and `llLow`. If the layout declares a
     * different class under the same id, the assignment in `bind` throws `ClassCastException`
     * instead of the missing-view error.
     */
    @NonNull
    public final ConstraintLayout llHigh;

    @NonNull
    public final ConstraintLayout llInRange;

    @NonNull
    public final ConstraintLayout llLow;

    /**
     * One of five `CustomProportionView` handles, covering very low, low, in range, high and very
     * high. Each is found under its own id in `bind`.
     */
    @NonNull
    public final CustomProportionView proportionViewHigh;

    @NonNull
    public final CustomProportionView proportionViewInRange;

    @NonNull
    public final CustomProportionView proportionViewLow;

    @NonNull
    public final CustomProportionView proportionViewVeryHigh;

    @NonNull
    public final CustomProportionView proportionViewVeryLow;

    /**
     * Exposed with its concrete type `SingleChooseLinearLayout`, so callers can use that class's
     * own methods without casting.
     */
    @NonNull
    public final SingleChooseLinearLayout singleChooseLinearLayout;

    /**
     * The `TextView` fields come in groups: a label, a value and a unit for avg, cv, eHbA1c, gmi,
     * gri and sd, and a label with a proportion text for each range band. Callers reach each one
     * by its own field name.
     */
    @NonNull
    public final TextView tvAvgLabel;

    @NonNull
    public final TextView tvAvgValue;

    @NonNull
    public final TextView tvAvgValueUnit;

    @NonNull
    public final TextView tvCvLabel;

    @NonNull
    public final TextView tvCvValue;

    @NonNull
    public final TextView tvCvValueUnit;

    @NonNull
    public final TextView tvEHbA1cLabel;

    @NonNull
    public final TextView tvEHbA1cValue;

    @NonNull
    public final TextView tvEHbA1cValueUnit;

    @NonNull
    public final TextView tvGlucoseMetricsLabel;

    @NonNull
    public final TextView tvGmiLabel;

    @NonNull
    public final TextView tvGmiValue;

    @NonNull
    public final TextView tvGmiValueUnit;

    @NonNull
    public final TextView tvGriLabel;

    @NonNull
    public final TextView tvGriValue;

    @NonNull
    public final TextView tvGriValueUnit;

    @NonNull
    public final TextView tvHighLabel;

    @NonNull
    public final TextView tvHighProportion;

    @NonNull
    public final TextView tvInRangeLabel;

    @NonNull
    public final TextView tvInRangeProportion;

    @NonNull
    public final TextView tvInRangeTip;

    /**
     * Bound to `R.id.tvLast`. Like `tvNext`, it is only a `TextView` reference, and any click
     * handling is set up by callers, not here.
     */
    @NonNull
    public final TextView tvLast;

    @NonNull
    public final TextView tvLowLabel;

    @NonNull
    public final TextView tvLowProportion;

    @NonNull
    public final TextView tvLowTip;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvSdLabel;

    @NonNull
    public final TextView tvSdValue;

    @NonNull
    public final TextView tvSdValueUnit;

    @NonNull
    public final TextView tvTimeInRangeLabel;

    @NonNull
    public final TextView tvTimeRange;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvVeryHighLabel;

    @NonNull
    public final TextView tvVeryHighProportion;

    @NonNull
    public final TextView tvVeryLowLabel;

    @NonNull
    public final TextView tvVeryLowProportion;

    private FragmentOverViewBinding(@NonNull NestedScrollView rootView, @NonNull View bg,
            @NonNull View bg1, @NonNull View bgAvg, @NonNull View bgCv, @NonNull View bgEHbA1c,
            @NonNull View bgEmpty, @NonNull View bgGmi, @NonNull View bgGri, @NonNull View bgSd,
            @NonNull ConstraintLayout llHigh, @NonNull ConstraintLayout llInRange,
            @NonNull ConstraintLayout llLow, @NonNull CustomProportionView proportionViewHigh,
            @NonNull CustomProportionView proportionViewInRange,
            @NonNull CustomProportionView proportionViewLow,
            @NonNull CustomProportionView proportionViewVeryHigh,
            @NonNull CustomProportionView proportionViewVeryLow,
            @NonNull SingleChooseLinearLayout singleChooseLinearLayout, @NonNull TextView tvAvgLabel,
            @NonNull TextView tvAvgValue, @NonNull TextView tvAvgValueUnit,
            @NonNull TextView tvCvLabel, @NonNull TextView tvCvValue,
            @NonNull TextView tvCvValueUnit, @NonNull TextView tvEHbA1cLabel,
            @NonNull TextView tvEHbA1cValue, @NonNull TextView tvEHbA1cValueUnit,
            @NonNull TextView tvGlucoseMetricsLabel, @NonNull TextView tvGmiLabel,
            @NonNull TextView tvGmiValue, @NonNull TextView tvGmiValueUnit,
            @NonNull TextView tvGriLabel, @NonNull TextView tvGriValue,
            @NonNull TextView tvGriValueUnit, @NonNull TextView tvHighLabel,
            @NonNull TextView tvHighProportion, @NonNull TextView tvInRangeLabel,
            @NonNull TextView tvInRangeProportion, @NonNull TextView tvInRangeTip,
            @NonNull TextView tvLast, @NonNull TextView tvLowLabel,
            @NonNull TextView tvLowProportion, @NonNull TextView tvLowTip,
            @NonNull TextView tvNext, @NonNull TextView tvSdLabel, @NonNull TextView tvSdValue,
            @NonNull TextView tvSdValueUnit, @NonNull TextView tvTimeInRangeLabel,
            @NonNull TextView tvTimeRange, @NonNull TextView tvTip,
            @NonNull TextView tvVeryHighLabel, @NonNull TextView tvVeryHighProportion,
            @NonNull TextView tvVeryLowLabel, @NonNull TextView tvVeryLowProportion) {
        // Plain field stores with no checks or copying. Their order does not matter, because
        // nothing reads the fields until construction is done.
        this.rootView = rootView;
        this.bg = bg;
        this.bg1 = bg1;
        this.bgAvg = bgAvg;
        this.bgCv = bgCv;
        this.bgEHbA1c = bgEHbA1c;
        this.bgEmpty = bgEmpty;
        this.bgGmi = bgGmi;
        this.bgGri = bgGri;
        this.bgSd = bgSd;
        this.llHigh = llHigh;
        this.llInRange = llInRange;
        this.llLow = llLow;
        this.proportionViewHigh = proportionViewHigh;
        this.proportionViewInRange = proportionViewInRange;
        this.proportionViewLow = proportionViewLow;
        this.proportionViewVeryHigh = proportionViewVeryHigh;
        this.proportionViewVeryLow = proportionViewVeryLow;
        this.singleChooseLinearLayout = singleChooseLinearLayout;
        this.tvAvgLabel = tvAvgLabel;
        this.tvAvgValue = tvAvgValue;
        this.tvAvgValueUnit = tvAvgValueUnit;
        this.tvCvLabel = tvCvLabel;
        this.tvCvValue = tvCvValue;
        this.tvCvValueUnit = tvCvValueUnit;
        this.tvEHbA1cLabel = tvEHbA1cLabel;
        this.tvEHbA1cValue = tvEHbA1cValue;
        this.tvEHbA1cValueUnit = tvEHbA1cValueUnit;
        this.tvGlucoseMetricsLabel = tvGlucoseMetricsLabel;
        this.tvGmiLabel = tvGmiLabel;
        this.tvGmiValue = tvGmiValue;
        this.tvGmiValueUnit = tvGmiValueUnit;
        this.tvGriLabel = tvGriLabel;
        this.tvGriValue = tvGriValue;
        this.tvGriValueUnit = tvGriValueUnit;
        this.tvHighLabel = tvHighLabel;
        this.tvHighProportion = tvHighProportion;
        this.tvInRangeLabel = tvInRangeLabel;
        this.tvInRangeProportion = tvInRangeProportion;
        this.tvInRangeTip = tvInRangeTip;
        this.tvLast = tvLast;
        this.tvLowLabel = tvLowLabel;
        this.tvLowProportion = tvLowProportion;
        this.tvLowTip = tvLowTip;
        this.tvNext = tvNext;
        this.tvSdLabel = tvSdLabel;
        this.tvSdValue = tvSdValue;
        this.tvSdValueUnit = tvSdValueUnit;
        this.tvTimeInRangeLabel = tvTimeInRangeLabel;
        this.tvTimeRange = tvTimeRange;
        this.tvTip = tvTip;
        this.tvVeryHighLabel = tvVeryHighLabel;
        this.tvVeryHighProportion = tvVeryHighProportion;
        this.tvVeryLowLabel = tvVeryLowLabel;
        this.tvVeryLowProportion = tvVeryLowProportion;
    }

    /**
     * Returns the stored root, typed as `NestedScrollView` instead of the plain `View` that
     * `ViewBinding.getRoot` declares. Callers such as a fragment's view-creation step can return
     * it directly.
     */
    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root's own layout parameters cannot be
     * resolved against a parent. The caller or the framework has to attach the returned root
     * later.
     */
    @NonNull
    public static FragmentOverViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Splits inflation from attaching. `LayoutInflater` uses `parent` only to build the root's
     * layout parameters, and this method then adds the root itself when asked.
     */
    @NonNull
    public static FragmentOverViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing `false` here means `inflate` returns the layout's own root, not `parent`. `bind`
        // needs that root, because it casts it to `NestedScrollView` and searches its children.
        View root = inflater.inflate(R.layout.fragment_over_view, parent, false);
        // When `attachToParent` is true, `parent` must be non-null, since `addView` is called on
        // it. With `false`, a null `parent` is allowed.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens before binding. If binding then fails on a missing view, the root has
        // already been added to `parent`.
        return bind(root);
    }

    /**
     * Works on any root inflated from this layout, not just one from `inflate`. It searches below
     * `rootView` for each required id and returns a fully filled binding, or throws before any
     * instance exists.
     */
    @NonNull
    public static FragmentOverViewBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the first view that was not found.
        int id;
        // Each step stores the id in `id` before looking it up, so a `break` leaves `id` naming
        // the view just missed. For example, if `bg` and `bg_1` are found but `bgAvg` is not, `id`
        // stays `R.id.bgAvg`. Then `bgCv` and every later id are never searched.
        missingId: {
            id = R.id.bg;
            // `ViewBindings.findChildViewById` searches the children of `rootView` for the id and
            // returns null when none matches. Every step below uses that null as its only failure
            // signal.
            View bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            // The id here is `bg_1`, while the local variable and field are named `bg1`.
            id = R.id.bg_1;
            View bg1 = ViewBindings.findChildViewById(rootView, id);
            if (bg1 == null) {
                break missingId;
            }

            id = R.id.bgAvg;
            View bgAvg = ViewBindings.findChildViewById(rootView, id);
            if (bgAvg == null) {
                break missingId;
            }

            id = R.id.bgCv;
            View bgCv = ViewBindings.findChildViewById(rootView, id);
            if (bgCv == null) {
                break missingId;
            }

            id = R.id.bgEHbA1c;
            View bgEHbA1c = ViewBindings.findChildViewById(rootView, id);
            if (bgEHbA1c == null) {
                break missingId;
            }

            id = R.id.bgEmpty;
            View bgEmpty = ViewBindings.findChildViewById(rootView, id);
            if (bgEmpty == null) {
                break missingId;
            }

            id = R.id.bgGmi;
            View bgGmi = ViewBindings.findChildViewById(rootView, id);
            if (bgGmi == null) {
                break missingId;
            }

            id = R.id.bgGri;
            View bgGri = ViewBindings.findChildViewById(rootView, id);
            if (bgGri == null) {
                break missingId;
            }

            id = R.id.bgSd;
            View bgSd = ViewBindings.findChildViewById(rootView, id);
            if (bgSd == null) {
                break missingId;
            }

            id = R.id.llHigh;
            // `findChildViewById` is generic, so the result is cast to the type of the variable it
            // is assigned to. A view with this id but a class other than `ConstraintLayout` fails
            // with `ClassCastException`, not through the `missingId` path.
            ConstraintLayout llHigh = ViewBindings.findChildViewById(rootView, id);
            if (llHigh == null) {
                break missingId;
            }

            id = R.id.llInRange;
            ConstraintLayout llInRange = ViewBindings.findChildViewById(rootView, id);
            if (llInRange == null) {
                break missingId;
            }

            id = R.id.llLow;
            ConstraintLayout llLow = ViewBindings.findChildViewById(rootView, id);
            if (llLow == null) {
                break missingId;
            }

            id = R.id.proportionViewHigh;
            // Same typed lookup for the custom proportion view. The layout must declare
            // `CustomProportionView`, or a subclass of it, under this id.
            CustomProportionView proportionViewHigh = ViewBindings.findChildViewById(rootView, id);
            if (proportionViewHigh == null) {
                break missingId;
            }

            id = R.id.proportionViewInRange;
            CustomProportionView proportionViewInRange = ViewBindings.findChildViewById(rootView, id);
            if (proportionViewInRange == null) {
                break missingId;
            }

            id = R.id.proportionViewLow;
            CustomProportionView proportionViewLow = ViewBindings.findChildViewById(rootView, id);
            if (proportionViewLow == null) {
                break missingId;
            }

            id = R.id.proportionViewVeryHigh;
            CustomProportionView proportionViewVeryHigh = ViewBindings.findChildViewById(rootView, id);
            if (proportionViewVeryHigh == null) {
                break missingId;
            }

            id = R.id.proportionViewVeryLow;
            CustomProportionView proportionViewVeryLow = ViewBindings.findChildViewById(rootView, id);
            if (proportionViewVeryLow == null) {
                break missingId;
            }

            id = R.id.singleChooseLinearLayout;
            // The single-choice container is looked up like the other views. A missing one ends
            // binding here, before any of the `TextView` lookups run.
            SingleChooseLinearLayout singleChooseLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (singleChooseLinearLayout == null) {
                break missingId;
            }

            // The `TextView` lookups follow in alphabetical order of their ids. That order fixes
            // which missing id is reported when several are missing at once.
            id = R.id.tvAvgLabel;
            TextView tvAvgLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvAvgLabel == null) {
                break missingId;
            }

            id = R.id.tvAvgValue;
            TextView tvAvgValue = ViewBindings.findChildViewById(rootView, id);
            if (tvAvgValue == null) {
                break missingId;
            }

            id = R.id.tvAvgValueUnit;
            TextView tvAvgValueUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvAvgValueUnit == null) {
                break missingId;
            }

            id = R.id.tvCvLabel;
            TextView tvCvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCvLabel == null) {
                break missingId;
            }

            id = R.id.tvCvValue;
            TextView tvCvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvCvValue == null) {
                break missingId;
            }

            id = R.id.tvCvValueUnit;
            TextView tvCvValueUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvCvValueUnit == null) {
                break missingId;
            }

            id = R.id.tvEHbA1cLabel;
            TextView tvEHbA1cLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvEHbA1cLabel == null) {
                break missingId;
            }

            id = R.id.tvEHbA1cValue;
            TextView tvEHbA1cValue = ViewBindings.findChildViewById(rootView, id);
            if (tvEHbA1cValue == null) {
                break missingId;
            }

            id = R.id.tvEHbA1cValueUnit;
            TextView tvEHbA1cValueUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvEHbA1cValueUnit == null) {
                break missingId;
            }

            id = R.id.tvGlucoseMetricsLabel;
            TextView tvGlucoseMetricsLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvGlucoseMetricsLabel == null) {
                break missingId;
            }

            id = R.id.tvGmiLabel;
            TextView tvGmiLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvGmiLabel == null) {
                break missingId;
            }

            id = R.id.tvGmiValue;
            TextView tvGmiValue = ViewBindings.findChildViewById(rootView, id);
            if (tvGmiValue == null) {
                break missingId;
            }

            id = R.id.tvGmiValueUnit;
            TextView tvGmiValueUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvGmiValueUnit == null) {
                break missingId;
            }

            id = R.id.tvGriLabel;
            TextView tvGriLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvGriLabel == null) {
                break missingId;
            }

            id = R.id.tvGriValue;
            TextView tvGriValue = ViewBindings.findChildViewById(rootView, id);
            if (tvGriValue == null) {
                break missingId;
            }

            id = R.id.tvGriValueUnit;
            TextView tvGriValueUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvGriValueUnit == null) {
                break missingId;
            }

            id = R.id.tvHighLabel;
            TextView tvHighLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvHighLabel == null) {
                break missingId;
            }

            id = R.id.tvHighProportion;
            TextView tvHighProportion = ViewBindings.findChildViewById(rootView, id);
            if (tvHighProportion == null) {
                break missingId;
            }

            id = R.id.tvInRangeLabel;
            TextView tvInRangeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvInRangeLabel == null) {
                break missingId;
            }

            id = R.id.tvInRangeProportion;
            TextView tvInRangeProportion = ViewBindings.findChildViewById(rootView, id);
            if (tvInRangeProportion == null) {
                break missingId;
            }

            id = R.id.tvInRangeTip;
            TextView tvInRangeTip = ViewBindings.findChildViewById(rootView, id);
            if (tvInRangeTip == null) {
                break missingId;
            }

            id = R.id.tvLast;
            TextView tvLast = ViewBindings.findChildViewById(rootView, id);
            if (tvLast == null) {
                break missingId;
            }

            id = R.id.tvLowLabel;
            TextView tvLowLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLowLabel == null) {
                break missingId;
            }

            id = R.id.tvLowProportion;
            TextView tvLowProportion = ViewBindings.findChildViewById(rootView, id);
            if (tvLowProportion == null) {
                break missingId;
            }

            id = R.id.tvLowTip;
            TextView tvLowTip = ViewBindings.findChildViewById(rootView, id);
            if (tvLowTip == null) {
                break missingId;
            }

            id = R.id.tvNext;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tvSdLabel;
            TextView tvSdLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSdLabel == null) {
                break missingId;
            }

            id = R.id.tvSdValue;
            TextView tvSdValue = ViewBindings.findChildViewById(rootView, id);
            if (tvSdValue == null) {
                break missingId;
            }

            id = R.id.tvSdValueUnit;
            TextView tvSdValueUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvSdValueUnit == null) {
                break missingId;
            }

            id = R.id.tvTimeInRangeLabel;
            TextView tvTimeInRangeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeInRangeLabel == null) {
                break missingId;
            }

            id = R.id.tvTimeRange;
            TextView tvTimeRange = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeRange == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tvVeryHighLabel;
            TextView tvVeryHighLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvVeryHighLabel == null) {
                break missingId;
            }

            id = R.id.tvVeryHighProportion;
            TextView tvVeryHighProportion = ViewBindings.findChildViewById(rootView, id);
            if (tvVeryHighProportion == null) {
                break missingId;
            }

            id = R.id.tvVeryLowLabel;
            TextView tvVeryLowLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvVeryLowLabel == null) {
                break missingId;
            }

            // The last required lookup. Getting past this null check means all 54 child views were
            // found.
            id = R.id.tvVeryLowProportion;
            TextView tvVeryLowProportion = ViewBindings.findChildViewById(rootView, id);
            if (tvVeryLowProportion == null) {
                break missingId;
            }

            // Reached only when no `break` ran. The cast assumes the layout root is a
            // `NestedScrollView`, and a root of another class fails here with
            // `ClassCastException`.
            return new FragmentOverViewBinding((NestedScrollView) rootView, bg, bg1, bgAvg, bgCv,
                    bgEHbA1c, bgEmpty, bgGmi, bgGri, bgSd, llHigh, llInRange, llLow,
                    proportionViewHigh, proportionViewInRange, proportionViewLow,
                    proportionViewVeryHigh, proportionViewVeryLow, singleChooseLinearLayout,
                    tvAvgLabel, tvAvgValue, tvAvgValueUnit, tvCvLabel, tvCvValue, tvCvValueUnit,
                    tvEHbA1cLabel, tvEHbA1cValue, tvEHbA1cValueUnit, tvGlucoseMetricsLabel,
                    tvGmiLabel, tvGmiValue, tvGmiValueUnit, tvGriLabel, tvGriValue,
                    tvGriValueUnit, tvHighLabel, tvHighProportion, tvInRangeLabel,
                    tvInRangeProportion, tvInRangeTip, tvLast, tvLowLabel, tvLowProportion, tvLowTip,
                    tvNext, tvSdLabel, tvSdValue, tvSdValueUnit, tvTimeInRangeLabel, tvTimeRange,
                    tvTip, tvVeryHighLabel, tvVeryHighProportion, tvVeryLowLabel,
                    tvVeryLowProportion);
        }
        // Only reached after a `break`. `getResourceName` turns the numeric id into its full
        // resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        // Binding fails loudly with the first missing view's name, not by returning null. So
        // callers never receive a partly filled binding and need no null check on the result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
