package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

/**
 * What the backend needs to render the final video: the scene images, their durations and
 * their order.
 */
data class VideoRenderRequest(
    val title: String,
    val scenes: List<VideoRenderSceneRequest>,
    val width: Int = 1080,
    val height: Int = 1920,
    val fps: Int = 30,
    val quality: String = "medium",
    @SerializedName("output_format")
    val outputFormat: String = "mp4"
)
