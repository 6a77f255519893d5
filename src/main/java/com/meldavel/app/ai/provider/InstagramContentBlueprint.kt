/*
 * Describes one planned Instagram post as plain immutable fields.
 */
package com.meldavel.app.ai.provider

/**
 * All fields have defaults, so no-argument construction works, and only publish_time may be null.
 */
data class InstagramContentBlueprint(
    val content_type: String = "",
    val title: String = "",
    val goal: String = "",
    val hook: String = "",
    val cover_text: String = "",
    val scenario: List<String> = emptyList(),
    val caption: String = "",
    val cta: String = "",
    val hashtags: List<String> = emptyList(),
    val publish_time: String? = null
)
