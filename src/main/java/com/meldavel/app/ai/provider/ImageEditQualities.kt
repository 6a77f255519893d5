package com.meldavel.app.ai.provider

/**
 * Lowercase strings for the quality field; GenerateImageRequest defaults to the same "medium"
 * literal.
 */
object ImageEditQualities {
    const val LOW = "low"
    const val MEDIUM = "medium"
    const val HIGH = "high"
    const val AUTO = "auto"
}
