/*
 * Image generation request body: only prompt is required, the rest fall back to defaults, and
 * aspect_ratio and negative_prompt are the JSON keys.
 */
package com.meldavel.app.feature.contentstudio.data.remote.model

import com.google.gson.annotations.SerializedName

data class GenerateImageRequest(
    val prompt: String,
    @SerializedName("aspect_ratio") val aspectRatio: String = "1:1",
    val quality: String = "medium",
    val style: String = "تبلیغاتی",
    val background: String = "opaque",
    @SerializedName("negative_prompt") val negativePrompt: String = ""
)
