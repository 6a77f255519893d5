/*
 * Holds the image generation parameters sent as the JSON body; Gson writes two fields under
 * snake_case keys.
 */
package com.meldavel.app.feature.imagegenerator.ui

import com.google.gson.annotations.SerializedName

internal data class ImageGenerateRequest(
    val prompt: String,
    @SerializedName("aspect_ratio") val aspectRatio: String,
    val quality: String,
    val style: String,
    val background: String,
    @SerializedName("negative_prompt") val negativePrompt: String
)
