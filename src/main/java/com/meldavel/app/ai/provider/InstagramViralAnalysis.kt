/*
 * Carries viral probability, five integer sub-scores and an explanation, defaulting to zero or
 * empty.
 */
package com.meldavel.app.ai.provider

data class InstagramViralAnalysis(
    val viral_probability: Int = 0,
    val hook_score: Int = 0,
    val retention_score: Int = 0,
    val emotion_score: Int = 0,
    val shareability_score: Int = 0,
    val saveability_score: Int = 0,
    val explanation: String = ""
)
