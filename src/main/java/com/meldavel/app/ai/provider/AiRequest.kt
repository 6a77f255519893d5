/*
 * Holds one AI tool request; Gson serializes contentType under the key content_type, and platform,
 * format, count and competition fall back to defaults.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class AiRequest(
    val tool: String,
    val topic: String,
    val platform: String = "اینستاگرام",
    val format: String = "پست",
    @SerializedName("content_type")
    val contentType: String,
    val tone: String,
    val count: Int = 10,
    val competition: String = "متوسط"
)
