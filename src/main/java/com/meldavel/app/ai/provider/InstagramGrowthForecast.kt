/*
 * Holds stage, outlook, an integer improvement percent defaulting to zero, and an assumptions list
 * defaulting to empty.
 */
package com.meldavel.app.ai.provider

data class InstagramGrowthForecast(
    val current_stage: String = "",
    val thirty_day_outlook: String = "",
    val estimated_improvement_percent: Int = 0,
    val assumptions: List<String> = emptyList()
)
