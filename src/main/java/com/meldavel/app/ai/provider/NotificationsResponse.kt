/*
 * Holds a notifications reply: a success flag, a list of items, an optional error and the server
 * time as a string.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class NotificationsResponse(
    val success: Boolean = false,
    val items: List<NotificationItemDto> = emptyList(),
    val error: String? = null,
    @SerializedName("serverTime") val serverTime: String? = null,
)
