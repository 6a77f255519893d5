/*
 * Describes one notification: display text, audience, optional image and button, an action, and
 * timing fields. Constructor defaults fill unset values, such as audience all, type in_app and
 * action none.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class NotificationItemDto(
    val id: String = "",
    val title: String = "",
    val body: String = "",
    val audience: String = "all",
    val type: String = "in_app",
    @SerializedName("targetRoute") val targetRoute: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("buttonText") val buttonText: String? = null,
    @SerializedName("actionType") val actionType: String = "none",
    @SerializedName("actionValue") val actionValue: String? = null,
    val priority: Int = 0,
    val dismissible: Boolean = true,
    @SerializedName("showOnce") val showOnce: Boolean = false,
    @SerializedName("scheduledAt") val scheduledAt: String? = null,
    @SerializedName("expiresAt") val expiresAt: String? = null,
    @SerializedName("createdAt") val createdAt: String = ""
)
