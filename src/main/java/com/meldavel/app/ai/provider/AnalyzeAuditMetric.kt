/*
 * Describes one scored audit metric; every field defaults, score to 0 and the rest to empty
 * strings.
 */
package com.meldavel.app.ai.provider

data class AnalyzeAuditMetric(
    val key: String = "",
    val title: String = "",
    val score: Int = 0,
    val status: String = "",
    val description: String = "",
    val recommendation: String = ""
)
