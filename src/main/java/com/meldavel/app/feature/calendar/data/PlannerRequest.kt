/*
 * Request body for generating a plan, serialized by Gson with snake_case JSON keys through
 * SerializedName.
 */
package com.meldavel.app.feature.calendar.data

import com.google.gson.annotations.SerializedName

/**
 * platform and additionalDetails have defaults, and profile stays null unless given.
 */
data class PlannerRequest(
    val goal: String,
    val days: Int,
    val platform: String = "اینستاگرام",
    @SerializedName("business_field")
    val businessField: String,
    @SerializedName("target_audience")
    val targetAudience: String,
    val tone: String,
    @SerializedName("additional_details")
    val additionalDetails: String = "",
    val profile: PlannerProfileContext? = null
)
