/*
 * Immutable trend record with typed platform and difficulty, as FakeTrendData builds it.
 */
package com.meldavel.app.feature.trend.model

data class Trend(
    val id: Int,
    val title: String,
    val platform: Platform,
    val viralScore: Int,
    val growth: Int,
    val difficulty: Difficulty,
    val category: String,
    val aiReason: String,
)
