/*
 * Contract for fetching online trends that reports errors through Result; forceRefresh defaults to
 * false.
 */
package com.meldavel.app.feature.trend.repository

import com.meldavel.app.feature.trend.model.OnlineTrend

interface TrendRepository {
    suspend fun searchTrends(
        query: String,
        platform: String,
        category: String,
        forceRefresh: Boolean = false
    ): Result<List<OnlineTrend>>
}
