/*
 * Represents one support conversation message as received in JSON, with sender type and creation
 * time kept as raw strings.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class SupportMessage(
    val id: String = "",
    @SerializedName("sender_type")
    val senderType: String = "",
    val message: String = "",
    @SerializedName("attachment_url")
    val attachmentUrl: String? = null,
    @SerializedName("created_at")
    val createdAt: String = ""
)
