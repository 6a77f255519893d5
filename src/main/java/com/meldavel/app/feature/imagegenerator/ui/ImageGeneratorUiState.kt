/*
 * Immutable snapshot of the image-generation screen state: the prompt and option strings with
 * their defaults, the result URL and filename, a loading flag, and optional error and status text.
 */
package com.meldavel.app.feature.imagegenerator.ui

/**
 * The result fields and both messages default to null, meaning none yet.
 */
data class ImageGeneratorUiState(
    val prompt: String = "",
    val aspectRatio: String = "4:5",
    val quality: String = "medium",
    val style: String = "تبلیغاتی",
    val background: String = "opaque",
    val negativePrompt: String = "واترمارک، لوگوی نامرتبط، نوشته ناخوانا، اجسام تکراری، جزئیات خراب",
    val imageUrl: String? = null,
    val filename: String? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val statusMessage: String? = null,
) {
    // Needs at least three non-blank characters and no generation in progress.
    val canGenerate: Boolean get() = prompt.trim().length >= 3 && isLoading.not()
}
