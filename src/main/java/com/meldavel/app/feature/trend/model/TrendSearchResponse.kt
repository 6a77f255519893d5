/*
 * Trend search reply; TrendRepositoryImpl returns items only when success is true, otherwise it
 * fails with message.
 */
package com.meldavel.app.feature.trend.model

data class TrendSearchResponse(
    val success: Boolean = false,
    val items: List<OnlineTrend> = emptyList(),
    val source: String = "",
    val query: String = "",
    val platform: String = "",
    val message: String? = null
)
