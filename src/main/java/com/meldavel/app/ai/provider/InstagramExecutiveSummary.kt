/*
 * Holds five text fields for a summary, each defaulting to an empty string.
 */
package com.meldavel.app.ai.provider

data class InstagramExecutiveSummary(
    val headline: String = "",
    val summary: String = "",
    val top_opportunity: String = "",
    val biggest_risk: String = "",
    val next_action: String = ""
)
