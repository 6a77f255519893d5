/*
 * Describes one support ticket, with its snake_case JSON keys mapped to camelCase fields through
 * Gson's SerializedName.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor also exists.
 */
data class SupportTicket(
    val id: String = "",
    val subject: String = "",
    val category: String = "",
    val status: String = "open",
    val priority: String = "normal",
    @SerializedName("user_unread_count") val userUnreadCount: Int = 0,
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("updated_at") val updatedAt: String = ""
)
