/*
 * Generated plan as Gson reads it, with snake_case keys mapped through SerializedName.
 */
package com.meldavel.app.feature.calendar.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and keys missing from the
 * JSON keep these values; currentDay falls back to 1.
 */
data class PlannerResponse(
    val success: Boolean = false,
    val title: String = "",
    val subtitle: String = "",
    val goal: String = "",
    val platform: String = "",
    @SerializedName("duration_days")
    val durationDays: Int = 0,
    @SerializedName("current_day")
    val currentDay: Int = 1,
    @SerializedName("progress_percent")
    val progressPercent: Int = 0,
    val days: List<PlannerDayDto> = emptyList(),
    val source: String = "",
    @SerializedName("generated_at")
    val generatedAt: String? = null,
    val message: String? = null
)
