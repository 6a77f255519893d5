/*
 * Models the server's answer to a support action, which may carry a ticket id and message.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class SupportActionResponse(
    val success: Boolean = false,
    @SerializedName("ticket_id")
    val ticketId: String? = null,
    val message: String? = null
)
