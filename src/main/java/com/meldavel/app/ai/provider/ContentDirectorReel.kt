/*
 * Holds a reel plan of hook, cover text, timed shots, full voiceover and b-roll; every field
 * defaults to zero or empty.
 */
package com.meldavel.app.ai.provider

data class ContentDirectorReel(
    val duration_seconds: Int = 0,
    val hook: String = "",
    val cover_text: String = "",
    val shots: List<ContentDirectorShot> = emptyList(),
    val full_voiceover: String = "",
    val b_roll: List<String> = emptyList(),
)
