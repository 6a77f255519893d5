package com.meldavel.app.feature.calendar.data

import com.google.gson.annotations.SerializedName

/**
 * One day of the plan; tool names the screen PlannerTaskAction opens for it.
 */
data class PlannerDayDto(
    val day: Int = 0,
    val title: String = "",
    val description: String = "",
    val format: String = "",
    val topic: String = "",
    val prompt: String = "",
    val tool: String = "",
    @SerializedName("action_title")
    val actionTitle: String = "",
    @SerializedName("best_time")
    val bestTime: String = ""
)
