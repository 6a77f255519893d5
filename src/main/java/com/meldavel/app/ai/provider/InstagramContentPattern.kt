/*
 * Holds one observed content pattern with a numeric confidence.
 */
package com.meldavel.app.ai.provider

/**
 * confidence is any Int, defaulting to 0, with no range check.
 */
data class InstagramContentPattern(
    val title: String = "",
    val description: String = "",
    val evidence: String = "",
    val confidence: Int = 0
)
