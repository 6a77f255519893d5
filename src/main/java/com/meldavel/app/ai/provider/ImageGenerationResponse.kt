/*
 * Reply from image generation; it mirrors the edit reply but carries aspect ratio instead of
 * output format and preset.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class ImageGenerationResponse(
    val success: Boolean = false,
    @SerializedName("image_url") val imageUrl: String? = null,
    val filename: String? = null,
    val model: String? = null,
    val size: String? = null,
    @SerializedName("aspect_ratio") val aspectRatio: String? = null,
    val quality: String? = null,
    val message: String? = null
)
