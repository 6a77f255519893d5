/*
 * Holds the dashboard's header data: connection state, headline texts, a recommendation, best
 * time, a score and account identity.
 */
package com.meldavel.app.ai.provider

data class DashboardHero(
    val account_connected: Boolean = false,
    val title: String = "",
    val subtitle: String = "",
    val recommendation: String = "",
    val best_time: String = "",
    val performance_score: Int = 0,
    val account_name: String = "",
    val account_username: String = "",
    val platform: String = ""
)
