/*
 * Carries an overall score with grade and level, plus five sub-scores read from snake_case JSON
 * keys.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

/**
 * A missing key leaves its score at zero.
 */
data class AnalyzeGrowthScore(
    val score: Int = 0,
    val grade: String = "",
    val level: String = "",
    @SerializedName("profile_score") val profileScore: Int = 0,
    @SerializedName("content_score") val contentScore: Int = 0,
    @SerializedName("engagement_score") val engagementScore: Int = 0,
    @SerializedName("consistency_score") val consistencyScore: Int = 0,
    @SerializedName("trend_score") val trendScore: Int = 0,
)
