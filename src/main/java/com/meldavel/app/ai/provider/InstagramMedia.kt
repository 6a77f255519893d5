/*
 * Holds one media item's id, type, caption, engagement counts and optional links; every property
 * has a default, so it builds with no arguments.
 */
package com.meldavel.app.ai.provider

data class InstagramMedia(
    val id: String = "",
    val code: String? = null,
    val media_type: String = "",
    val caption: String = "",
    val like_count: Int = 0,
    val comment_count: Int = 0,
    val view_count: Int = 0,
    val published_at: String? = null,
    val thumbnail_url: String? = null,
    val permalink: String? = null
)
