/*
 * Holds one generated piece of content and its text parts; the optional parts default to empty and
 * isFavorite to false.
 */
package com.meldavel.app.feature.history.model

data class GeneratedContent(
    val id: Long,
    val tool: String,
    val platform: String,
    val contentType: String,
    val topic: String,
    val title: String,
    val body: String,
    val hook: String = "",
    val cta: String = "",
    val hashtags: List<String> = emptyList(),
    val reelScript: String = "",
    val carousel: String = "",
    val bestTime: String = "",
    val createdAt: Long,
    val isFavorite: Boolean = false
)
