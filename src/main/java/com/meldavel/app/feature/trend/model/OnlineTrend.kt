/*
 * Holds one trend record decoded from JSON by Gson; every field has a default, so keys missing
 * from the JSON keep these values, and snake_case keys map through SerializedName.
 */
package com.meldavel.app.feature.trend.model

import com.google.gson.annotations.SerializedName

data class OnlineTrend(
    val id: String = "",
    val platform: String = "",
    val category: String = "",
    val title: String = "",
    val format: String = "",
    @SerializedName("growth_percent")
    val growthPercent: Int = 0,
    val score: Int = 0,
    val competition: String = "",
    @SerializedName("best_time")
    val bestTime: String = "",
    val description: String = "",
    val keywords: List<String> = emptyList(),
    val status: String = "",
    @SerializedName("opportunity_score")
    val opportunityScore: Int = 0,
    @SerializedName("remaining_days")
    val remainingDays: Int = 0,
    @SerializedName("ai_reason")
    val aiReason: String = ""
)
