/*
 * Audit outcome: a score capped at 100, plus label and recommendation lists.
 */
package com.meldavel.app.feature.audit.model

data class AuditResult(
    val score: Int,
    val strengths: List<String>,
    val weaknesses: List<String>,
    val recommendations: List<String>
)
