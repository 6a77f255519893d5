/*
 * Holds current and projected scores plus percent changes for a prediction; text fields default to
 * empty and numbers to zero.
 */
package com.meldavel.app.ai.provider

data class InstagramGrowthPrediction(
    val period_days: Int = 30,
    val current_score: Int = 0,
    val projected_score: Int = 0,
    val estimated_engagement_change_percent: Double = 0.0,
    val estimated_reach_change_percent: Double = 0.0,
    val confidence: String = "",
    val disclaimer: String = ""
)
