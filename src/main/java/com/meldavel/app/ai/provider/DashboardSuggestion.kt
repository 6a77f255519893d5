/*
 * One dashboard suggestion. Its priority is free text and stays empty when omitted.
 */
package com.meldavel.app.ai.provider

data class DashboardSuggestion(
    val title: String = "",
    val description: String = "",
    val priority: String = "",
)
