/*
 * Models the reply to a support attachment upload, with attachmentUrl holding the resulting link
 * when present.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class SupportAttachmentUploadResponse(
    val success: Boolean = false,
    @SerializedName("attachment_url")
    val attachmentUrl: String? = null,
    val message: String? = null
)
