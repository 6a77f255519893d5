/*
 * Groups audit metrics under a keyed, scored section; metrics defaults to an empty list when
 * unset.
 */
package com.meldavel.app.ai.provider

data class AnalyzeAuditSection(
    val key: String = "",
    val title: String = "",
    val score: Int = 0,
    val summary: String = "",
    val metrics: List<AnalyzeAuditMetric> = emptyList()
)
