/*
 * Carries subscription state, mapping snake_case JSON keys such as is_premium and plan_key onto
 * camelCase properties.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class ServerSubscriptionPayload(
    @SerializedName("is_premium") val isPremium: Boolean = false,
    @SerializedName("plan_key") val planKey: String = "free",
    val source: String = "free",
    @SerializedName("starts_at") val startsAt: String? = null,
    @SerializedName("expires_at") val expiresAt: String? = null,
    val blocked: Boolean = false,
)
