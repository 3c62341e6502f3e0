/*
 * Describes one logged check event (a glucose reading, carbs, insulin, medication or activity) as
 * a serializable record. Its first category is kept as display text and can be mapped back to
 * Category1 through fromValueName.
 */
package com.torrovik.cgm.sejoycgm.model

import java.io.Serializable

data class CheckEventModel (
    var category1: String?,
    val category2: Category2? = null,
    val checkAt: String,
    val content: String,
    val eventType: EventType,
    val id: Long? = null,
    val images: String? = null,
    val remark: String? = null,
    val userID: Long? = null,
) : Serializable
{
    // Kept out of the constructor so it takes no part in copy/equals/hashCode/toString
    var override: Boolean? = false

    enum class EventType {
        Activity,
        BG,
        Carbs,
        Insulin,
        Med,
    }

    enum class Category2 {
        High,
        InRange,
        Low,
    }

    enum class Category1(val valueName: String)
    {
        BeforeMeal("Before Meal"),
        AfterMeal("After Meal"),
        Random("Random"),
        Low("Low"),
        Breakfast("Breakfast"),
        Lunch("Lunch"),
        Dinner("Dinner"),
        AdditionalMeals("Additional Meals"),
        Light("Light"),
        Moderate("Moderate"),
        Intense("Intense"),
        None("None");

        companion object {
            /**
             * Matches the display text exactly and with case, so "Before Meal" yields BeforeMeal,
             * while "BeforeMeal" or any unknown text yields null.
             */
            fun fromValueName(valueName: String): Category1? {
                return entries.firstOrNull { it.valueName == valueName  }
            }
        }
    }
}
