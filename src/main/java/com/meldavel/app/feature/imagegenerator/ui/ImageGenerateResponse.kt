/*
 * Holds the parsed generation reply; because every field has a default, Kotlin generates a
 * no-argument constructor, so JSON keys that are absent keep these defaults.
 */
package com.meldavel.app.feature.imagegenerator.ui

import com.google.gson.annotations.SerializedName

internal data class ImageGenerateResponse(
    val success: Boolean = false,
    @SerializedName("image_url") val imageUrl: String? = null,
    val filename: String? = null,
    val model: String = "",
    val size: String = "",
    @SerializedName("aspect_ratio") val aspectRatio: String = "",
    val quality: String = "",
    @SerializedName("output_format") val outputFormat: String = "",
    val source: String = "",
    val message: String? = null
)
