/*
 * Records one feature use by an installation; event_type defaults to open, while installationId
 * and featureKey must be given.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class UsageEventRequest(
    @SerializedName("installation_id") val installationId: String,
    @SerializedName("feature_key") val featureKey: String,
    @SerializedName("event_type") val eventType: String = "open"
)
