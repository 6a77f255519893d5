/*
 * Only username is required; the others default to 12 media, no forced refresh and variation 0.
 */
package com.meldavel.app.ai.provider

data class DashboardRequest(
    val username: String,
    val media_count: Int = 12,
    val force_refresh: Boolean = false,
    val variation_id: Long = 0L
)
