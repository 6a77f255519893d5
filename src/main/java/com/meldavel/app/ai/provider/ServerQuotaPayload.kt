/*
 * Carries quota figures, where limit and remaining are nullable and the has_access key maps to
 * hasAccess.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class ServerQuotaPayload(
    val used: Int = 0,
    val limit: Int? = null,
    val remaining: Int? = null,
    val unlimited: Boolean = false,
    @SerializedName("has_access") val hasAccess: Boolean = false,
)
