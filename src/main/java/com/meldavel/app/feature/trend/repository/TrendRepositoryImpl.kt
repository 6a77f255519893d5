/*
 * Performs a trend search by sending a TrendSearchRequest to the backend with a bearer token and
 * turning the reply into a Result. A reply with success false becomes a failure that carries the
 * backend message or a fixed fallback text.
 */
package com.meldavel.app.feature.trend.repository

import com.meldavel.app.ai.provider.BackendApi
import com.meldavel.app.ai.provider.BackendApiProvider
import com.meldavel.app.ai.provider.BackendAuthorization
import com.meldavel.app.feature.trend.model.OnlineTrend
import com.meldavel.app.feature.trend.model.TrendSearchRequest
import kotlinx.coroutines.CancellationException

class TrendRepositoryImpl(
    private val api: BackendApi = BackendApiProvider.api
) : TrendRepository {
    /**
     * runCatching also wraps network and parsing exceptions as failures; cancellation is passed
     * on, so a replaced request leaves the state to the newer one.
     */
    override suspend fun searchTrends(
        query: String,
        platform: String,
        category: String,
        forceRefresh: Boolean
    ): Result<List<OnlineTrend>> = runCatching {
        // The query is trimmed before sending, so "  cats " goes out as "cats"; platform and
        // category pass unchanged.
        val response = api.searchTrends(
            authorization = BackendAuthorization.bearerToken(),
            request = TrendSearchRequest(
                query = query.trim(),
                platform = platform,
                category = category,
                forceRefresh = forceRefresh
            )
        )
        if (!response.success) {
            // error throws an IllegalStateException, which runCatching turns into the failure.
            error(response.message ?: "دریافت پیشنهادهای ترند ناموفق بود.")
        }
        response.items
    }.onFailure { if (it is CancellationException) throw it }
}
