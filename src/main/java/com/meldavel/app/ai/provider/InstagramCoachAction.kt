/*
 * Holds one suggested action as five text fields, each defaulting to empty.
 */
package com.meldavel.app.ai.provider

data class InstagramCoachAction(
    val title: String = "",
    val description: String = "",
    val priority: String = "",
    val category: String = "",
    val expected_impact: String = "",
)
