/*
 * Groups an overall score with eight per-area Instagram audit scores, all integers that default to
 * zero when omitted.
 */
package com.meldavel.app.ai.provider

data class InstagramAudit(
    val overall_score: Int = 0,
    val bio_score: Int = 0,
    val content_score: Int = 0,
    val branding_score: Int = 0,
    val engagement_score: Int = 0,
    val consistency_score: Int = 0,
    val caption_score: Int = 0,
    val hashtag_score: Int = 0,
    val reels_score: Int = 0
)
