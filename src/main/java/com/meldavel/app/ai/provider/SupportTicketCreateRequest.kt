/*
 * Carries a new ticket's subject and message; category defaults to general and attachment_url may
 * be null.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class SupportTicketCreateRequest(
    val subject: String,
    val category: String = "general",
    val message: String,
    @SerializedName("attachment_url") val attachmentUrl: String? = null
)
