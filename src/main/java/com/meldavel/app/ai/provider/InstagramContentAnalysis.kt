/*
 * Holds media counts and ratios by type, caption and hashtag figures, and a dominant type.
 */
package com.meldavel.app.ai.provider

/**
 * Only dominant_content_type can be null, and null is its default.
 */
data class InstagramContentAnalysis(
    val analyzed_media_count: Int = 0,
    val reels_count: Int = 0,
    val carousel_count: Int = 0,
    val image_count: Int = 0,
    val reels_ratio: Int = 0,
    val carousel_ratio: Int = 0,
    val image_ratio: Int = 0,
    val average_caption_length: Int = 0,
    val hashtag_usage_score: Int = 0,
    val dominant_content_type: String? = null,
)
