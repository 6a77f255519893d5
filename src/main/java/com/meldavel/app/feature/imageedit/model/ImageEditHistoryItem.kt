/*
 * Immutable record of one past image edit: source URI, result URL and file, prompt, preset, time,
 * favorite flag.
 */
package com.meldavel.app.feature.imageedit.model

data class ImageEditHistoryItem(
    val id: String,
    val originalImageUri: String,
    val editedImageUrl: String,
    val editedFilename: String,
    val prompt: String,
    val presetKey: String,
    val presetTitle: String,
    val createdAt: Long,
    val isFavorite: Boolean = false
)
