package com.meldavel.app.feature.contentstudio.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * A failed request carries its reason in error or message; imageUrl is set only on success.
 */
data class GenerateImageResponse(
    val success: Boolean = false,
    @SerializedName("image_url") val imageUrl: String? = null,
    val error: String? = null,
    val message: String? = null
)
