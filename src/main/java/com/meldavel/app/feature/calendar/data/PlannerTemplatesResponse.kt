/*
 * Goal, duration and platform choices read by Gson, each defaulting to false, empty or null.
 */
package com.meldavel.app.feature.calendar.data

data class PlannerTemplatesResponse(
    val success: Boolean = false,
    val goals: List<String> = emptyList(),
    val durations: List<PlannerDurationDto> = emptyList(),
    val platforms: List<String> = emptyList(),
    val message: String? = null
)
