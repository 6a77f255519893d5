/*
 * Immutable snapshot of the trend screen's state: result list, search text, selected filters,
 * loading flag and error text.
 */
package com.meldavel.app.feature.trend

import com.meldavel.app.feature.trend.model.OnlineTrend

data class TrendUiState(
    val items: List<OnlineTrend> = emptyList(),
    val query: String = "",
    val platform: String = "اینستاگرام",
    val category: String = "همه",
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
