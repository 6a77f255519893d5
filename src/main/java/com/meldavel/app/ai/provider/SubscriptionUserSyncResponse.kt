/*
 * Models the server's reply to a user sync, bundling subscription state with quota payloads keyed
 * by string.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a reply that is missing keys still builds.
 */
data class SubscriptionUserSyncResponse(
    val success: Boolean = false,
    @SerializedName("user_id")
    val userId: String = "",
    val subscription: ServerSubscriptionPayload = ServerSubscriptionPayload(),
    val quotas: Map<String, ServerQuotaPayload> = emptyMap(),
    val message: String? = null
)
