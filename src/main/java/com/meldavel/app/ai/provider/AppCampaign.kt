/*
 * Holds one campaign record, with SerializedName mapping the snake_case JSON keys onto these
 * camelCase properties.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a campaign can be built with no arguments: empty strings, no
 * image or dates, dismissible true and priority 0.
 */
data class AppCampaign(
    val id: String = "",
    val title: String = "",
    val message: String = "",
    @SerializedName("badge_text")
    val badgeText: String = "",
    @SerializedName("button_text")
    val buttonText: String = "",
    @SerializedName("action_type")
    val actionType: String = "",
    @SerializedName("action_value")
    val actionValue: String = "",
    @SerializedName("image_url")
    val imageUrl: String? = null,
    val dismissible: Boolean = true,
    val priority: Int = 0,
    @SerializedName("starts_at")
    val startsAt: String? = null,
    @SerializedName("ends_at")
    val endsAt: String? = null
)
