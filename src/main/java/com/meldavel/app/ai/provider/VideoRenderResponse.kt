/*
 * Parsed result of a backend video render.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

/**
 * videoUrl is filled from whichever of video_url, url or output_url the JSON carries.
 */
data class VideoRenderResponse(
    val success: Boolean = false,
    @SerializedName(value = "video_url", alternate = ["url", "output_url"])
    val videoUrl: String? = null,
    val filename: String? = null,
    @SerializedName("duration_seconds")
    val durationSeconds: Double = 0.0,
    @SerializedName("scene_count")
    val sceneCount: Int = 0,
    val message: String? = null
)
