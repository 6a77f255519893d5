/*
 * One scene of a render request: its order number, image URL and duration, sent as snake_case
 * JSON.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class VideoRenderSceneRequest(
    @SerializedName("scene_number")
    val sceneNumber: Int,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("duration_seconds")
    val durationSeconds: Double
)
