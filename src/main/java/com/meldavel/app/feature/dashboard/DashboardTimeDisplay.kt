/*
 * Pairs a time value string with its description text.
 */
package com.meldavel.app.feature.dashboard

internal data class DashboardTimeDisplay(
    val value: String,
    val description: String
)
