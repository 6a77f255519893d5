package com.meldavel.app.data.model

/**
 * Neither score nor confidence is range-checked here, so any value passes.
 */
data class GrowthInsight(
    val title: String,
    val detail: String,
    val score: Int,
    val confidence: Float
)
