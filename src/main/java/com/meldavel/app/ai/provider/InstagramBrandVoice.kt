/*
 * Holds tone, style, a consistency score and a recommended voice.
 */
package com.meldavel.app.ai.provider

data class InstagramBrandVoice(
    val tone: String = "",
    val style: String = "",
    val consistency_score: Int = 0,
    val recommended_voice: String = "",
)
