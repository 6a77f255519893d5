/*
 * Describes one feature flag by key; by default a flag is enabled and not limited to premium.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class AppFeatureFlag(
    val key: String = "",
    val title: String = "",
    val enabled: Boolean = true,
    @SerializedName("premium_only")
    val premiumOnly: Boolean = false,
    val message: String? = null
)
