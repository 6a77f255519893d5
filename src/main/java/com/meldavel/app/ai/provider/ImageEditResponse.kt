/*
 * Reply from an image edit, with snake_case JSON keys mapped to camelCase fields through Gson's
 * SerializedName.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent fields stay null or false.
 */
data class ImageEditResponse(
    val success: Boolean = false,
    @SerializedName("image_url") val imageUrl: String? = null,
    val filename: String? = null,
    val model: String? = null,
    val size: String? = null,
    val quality: String? = null,
    @SerializedName("output_format") val outputFormat: String? = null,
    val preset: String? = null,
    val message: String? = null
)
