/*
 * Pairs a title with a description, both defaulting to empty strings.
 */
package com.meldavel.app.ai.provider

data class DashboardInsight(
    val title: String = "",
    val description: String = ""
)
