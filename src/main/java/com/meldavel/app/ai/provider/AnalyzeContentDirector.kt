/*
 * Holds one generated content plan with its scenario items, posting advice and follow-up actions;
 * Gson's SerializedName maps each snake_case JSON key onto the matching camelCase property.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, keys absent from the JSON stay blank, empty or zero.
 */
data class AnalyzeContentDirector(
    val topic: String = "",
    @SerializedName("content_type") val contentType: String = "",
    val goal: String = "",
    val hook: String = "",
    val scenario: List<AnalyzeScenarioItem> = emptyList(),
    val caption: String = "",
    val cta: String = "",
    val hashtags: List<String> = emptyList(),
    @SerializedName("publish_time") val publishTime: String = "",
    @SerializedName("recommendation_reason") val recommendationReason: String = "",
    @SerializedName("predicted_growth") val predictedGrowth: String = "",
    @SerializedName("plan_b") val planB: String = "",
    @SerializedName("after_publish_actions") val afterPublishActions: List<String> = emptyList(),
    @SerializedName("confidence_score") val confidenceScore: Int = 0,
    @SerializedName("source_signals") val sourceSignals: List<String> = emptyList(),
)
