/*
 * Carries one campaign event as a request body; SerializedName maps each property to its
 * snake_case JSON key, and installationId alone may be left null.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class CampaignEventRequest(
    @SerializedName("campaign_id")
    val campaignId: String,
    @SerializedName("installation_id")
    val installationId: String? = null,
    @SerializedName("event_type")
    val eventType: String
)
