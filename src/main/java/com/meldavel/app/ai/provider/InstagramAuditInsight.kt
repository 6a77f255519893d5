/*
 * Holds one audit insight as text fields and an integer score.
 */
package com.meldavel.app.ai.provider

data class InstagramAuditInsight(
    val title: String = "",
    val description: String = "",
    val score: Int = 0,
    val category: String = "",
    val priority: String = "",
)
