/*
 * Holds risk labels, one numeric score and text notes as immutable values.
 */
package com.meldavel.app.ai.provider

/**
 * notes defaults to an empty list rather than null.
 */
data class InstagramRiskAssessment(
    val shadowban_risk: String = "",
    val shadowban_score: Int = 0,
    val spam_risk: String = "",
    val account_health: String = "",
    val notes: List<String> = emptyList()
)
