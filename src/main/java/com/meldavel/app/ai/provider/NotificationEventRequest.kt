/*
 * Carries a required event type and an optional, null-by-default user id.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class NotificationEventRequest(
    @SerializedName("eventType") val eventType: String,
    @SerializedName("userId") val userId: String? = null
)
