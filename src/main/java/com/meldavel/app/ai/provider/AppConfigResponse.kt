/*
 * Groups beta and version settings with feature flags read from the feature_flags key; beta and
 * version default to freshly built instances.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class AppConfigResponse(
    val success: Boolean = false,
    val beta: AppBetaConfig = AppBetaConfig(),
    val version: AppVersionConfig = AppVersionConfig(),
    @SerializedName("feature_flags")
    val featureFlags: List<AppFeatureFlag> = emptyList()
)
