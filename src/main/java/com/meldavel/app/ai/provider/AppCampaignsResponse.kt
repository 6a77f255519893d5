/*
 * Wraps a campaigns reply: a success flag, the campaign list and an optional message.
 */
package com.meldavel.app.ai.provider

data class AppCampaignsResponse(
    val success: Boolean = false,
    val campaigns: List<AppCampaign> = emptyList(),
    val message: String? = null
)
