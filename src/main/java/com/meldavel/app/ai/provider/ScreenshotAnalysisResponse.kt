package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

/**
 * The coach's reading of Analytics screenshots.
 */
data class ScreenshotAnalysisResponse(
    val success: Boolean = false,
    val strengths: List<String> = emptyList(),
    val problems: List<String> = emptyList(),
    @SerializedName("best_time") val bestTime: String = "",
    @SerializedName("weekly_plan") val weeklyPlan: List<String> = emptyList(),
    val message: String? = null
)
