/*
 * Bundles one content plan into nested sections plus a weekly item list.
 */
package com.meldavel.app.ai.provider

/**
 * Sections default to null and weekly_plan to empty, so readers must null-check each section;
 * version defaults to 5.
 */
data class InstagramContentDirector(
    val version: Int = 5,
    val content_id: String = "",
    val strategy: ContentDirectorStrategy? = null,
    val production: ContentDirectorProduction? = null,
    val reel: ContentDirectorReel? = null,
    val carousel: ContentDirectorCarousel? = null,
    val editing: ContentDirectorEditing? = null,
    val publishing: ContentDirectorPublishing? = null,
    val optimization: ContentDirectorOptimization? = null,
    val weekly_plan: List<ContentDirectorWeeklyItem> = emptyList()
)
