/*
 * The hashtag request body. Gson writes contentType under the JSON key content_type.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class HashtagRequest(
    val topic: String,
    @SerializedName("content_type") val contentType: String,
    val count: Int,
    val competition: String,
)
