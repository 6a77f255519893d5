/*
 * Holds one action's day range, title, description and priority, each defaulting to empty.
 */
package com.meldavel.app.ai.provider

data class InstagramGrowthAction(
    val day_range: String = "",
    val title: String = "",
    val description: String = "",
    val priority: String = ""
)
