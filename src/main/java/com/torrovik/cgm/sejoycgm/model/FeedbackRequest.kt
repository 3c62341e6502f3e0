/*
 * Feedback request body in which feedbackType is required. Gson writes the type as "Complaints" or
 * "Suggestion" through @SerializedName.
 */
package com.torrovik.cgm.sejoycgm.model

import com.google.gson.annotations.SerializedName

data class FeedbackRequest(
    val content: String? = null,
    val feedbackType: FeedbackType,
    val images: String? = null
) {
    enum class FeedbackType(val value: String) {
        @SerializedName("Complaints")
        Complaints("Complaints"),

        @SerializedName("Suggestion")
        Suggestion("Suggestion");
    }
}
