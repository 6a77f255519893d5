package com.meldavel.app.data.model

/**
 * Neither score nor trend is range-checked here, so any value passes.
 */
data class GrowthInsight(
    val title: String,
    val description: String,
    val score: Int,
    val trend: Float
)
