/*
 * Holds weekly and daily posting counts plus a suggested time as immutable values.
 */
package com.meldavel.app.ai.provider

/**
 * Only suggested_publish_time is nullable and defaults to null; the counts default to 0.
 */
data class InstagramPostingPlan(
    val posts_per_week: Int = 0,
    val reels_per_week: Int = 0,
    val carousels_per_week: Int = 0,
    val images_per_week: Int = 0,
    val stories_per_day: Int = 0,
    val suggested_publish_time: String? = null,
    val content_mix: String = ""
)
