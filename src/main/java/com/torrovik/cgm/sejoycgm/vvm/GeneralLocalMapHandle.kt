/*
 * Holds fixed option lists that pair a CheckEventModel category (its valueName, or for glucose
 * ranges the Category2 member itself) with a localized label from UiUtilLib. Four lists are built
 * lazily, so each label is read once on first access and then kept for the life of the process.
 * The two notification lists are property getters instead, so their strings are fetched again on
 * every read. List order is the order the entries were written in.
 */
package com.torrovik.cgm.sejoycgm.vvm

import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.model.CheckEventModel

/**
 * Stateless apart from the lazy caches below, so any caller can read these lists directly without
 * setup.
 */
object GeneralLocalMapHandle {

    // 手机测量血糖数据的描述列表[点Key:点Value]
    val bgPointList by lazy {
        // Keys are Category1 value names, so a stored valueName can be matched against the first
        // element of each pair to find its label.
        listOf(
            CheckEventModel.Category1.BeforeMeal.valueName to UiUtilLib.getString(R.string.string_event_bg_point_before_meal),
            CheckEventModel.Category1.AfterMeal.valueName to UiUtilLib.getString(R.string.string_event_bg_point_after_meal),
            CheckEventModel.Category1.Random.valueName to UiUtilLib.getString(R.string.string_event_bg_point_random),
        )
    }

    // 手机测量血糖数据的范围列表[范围Key:范围Value:范围Color]
    val bgStateList by lazy {
        // Each Triple is (Category2 member, label, resolved color int); the color is resolved once
        // here along with the label.
        listOf(
            Triple(
                CheckEventModel.Category2.High,
                UiUtilLib.getString(R.string.string_event_bg_range_high),
                UiUtilLib.getColor(R.color.color_ffc903)
            ),
            Triple(
                CheckEventModel.Category2.InRange,
                UiUtilLib.getString(R.string.string_event_bg_range_in_range),
                UiUtilLib.getColor(R.color.color_14cdc9)
            ),
            Triple(
                CheckEventModel.Category2.Low,
                UiUtilLib.getString(R.string.string_event_bg_range_low),
                UiUtilLib.getColor(R.color.color_fd5542)
            )
        )
    }

    // 饭量餐食的分类列表[点Key:点Value]
    val mealPointList by lazy {
        // Four meal entries keyed by Category1 value names, in the order breakfast, lunch, dinner,
        // additional meals.
        listOf(
            CheckEventModel.Category1.Breakfast.valueName to UiUtilLib.getString(R.string.string_event_carbs_meal_point_breakfast),
            CheckEventModel.Category1.Lunch.valueName to UiUtilLib.getString(R.string.string_event_carbs_meal_point_lunch),
            CheckEventModel.Category1.Dinner.valueName to UiUtilLib.getString(R.string.string_event_carbs_meal_point_dinner),
            CheckEventModel.Category1.AdditionalMeals.valueName to UiUtilLib.getString(R.string.string_event_carbs_meal_point_additional_meals),
        )
    }

    // 运动的强度列表[点Key:点Value]
    val activityIntensityList by lazy {
        // Three intensity entries, light to intense, keyed by Category1 value names like the lists
        // above.
        listOf(
            CheckEventModel.Category1.Light.valueName to UiUtilLib.getString(R.string.string_event_activity_intensity_light),
            CheckEventModel.Category1.Moderate.valueName to UiUtilLib.getString(R.string.string_event_activity_intensity_moderate),
            CheckEventModel.Category1.Intense.valueName to UiUtilLib.getString(R.string.string_event_activity_intensity_intense),
        )
    }

    /**
     * Six entries from 5 to 30 in steps of 5, each the number, a space, then the minute unit
     * string, for example "15 " followed by that unit.
     */
    val timeNotifyIntervalArray
        get() = listOf(
            "5 ${UiUtilLib.getString(R.string.string_time_unit_min)}",
            "10 ${UiUtilLib.getString(R.string.string_time_unit_min)}",
            "15 ${UiUtilLib.getString(R.string.string_time_unit_min)}",
            "20 ${UiUtilLib.getString(R.string.string_time_unit_min)}",
            "25 ${UiUtilLib.getString(R.string.string_time_unit_min)}",
            "30 ${UiUtilLib.getString(R.string.string_time_unit_min)}"
        )

    /**
     * Each entry starts with a number 1 to 3 and a dash, then the localized method name, so the
     * number and label travel together in one string.
     */
    val notifyTypeArray
        get() = listOf(
            "1-" + UiUtilLib.getString(R.string.string_notify_method_type_sound),
            "2-" + UiUtilLib.getString(R.string.string_notify_method_type_vibration),
            "3-" + UiUtilLib.getString(R.string.string_notify_method_type_sound_vibration)
        )
}
