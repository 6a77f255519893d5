/*
 * Request body for posting a support message, which may reference an attachment URL.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class SupportMessageRequest(
    val message: String,
    @SerializedName("attachment_url")
    val attachmentUrl: String? = null
)
