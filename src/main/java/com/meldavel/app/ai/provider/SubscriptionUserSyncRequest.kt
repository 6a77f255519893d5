/*
 * Describes the installation and device details sent to sync a subscription user, with Gson
 * mapping snake_case JSON keys onto the Kotlin properties.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

/**
 * Only installationId must be given; every other field defaults to null.
 */
data class SubscriptionUserSyncRequest(
    @SerializedName("installation_id")
    val installationId: String,
    @SerializedName("auth_user_id")
    val authUserId: String? = null,
    @SerializedName("display_name")
    val displayName: String? = null,
    val phone: String? = null,
    val email: String? = null,
    @SerializedName("device_model")
    val deviceModel: String? = null,
    val manufacturer: String? = null,
    @SerializedName("android_version")
    val androidVersion: String? = null,
    @SerializedName("app_version")
    val appVersion: String? = null
)
