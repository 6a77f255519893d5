/*
 * Dashboard screen state; the defaults give an idle screen with no data, name or error.
 */
package com.meldavel.app.feature.dashboard

import com.meldavel.app.ai.provider.DashboardResponse

data class DashboardUiState(
    val isLoading: Boolean = false,
    val username: String = "",
    val dashboard: DashboardResponse? = null,
    val error: String? = null
)
