/*
 * Holds one media item's audit: integer scores for each aspect, a relative performance ratio, a
 * status, strengths, weaknesses and suggested rewrites.
 */
package com.meldavel.app.ai.provider

/**
 * Every field defaults to zero, an empty value or null, so a partly filled audit still constructs;
 * no range is enforced on any score.
 */
data class InstagramMediaAudit(
    val media_id: String = "",
    val code: String? = null,
    val media_type: String = "",
    val performance_score: Int = 0,
    val viral_score: Int = 0,
    val hook_score: Int = 0,
    val caption_score: Int = 0,
    val cta_score: Int = 0,
    val save_potential_score: Int = 0,
    val share_potential_score: Int = 0,
    val seo_score: Int = 0,
    val relative_performance: Double = 0.0,
    val status: String = "",
    val strengths: List<String> = emptyList(),
    val weaknesses: List<String> = emptyList(),
    val reason: String = "",
    val suggested_hook: String = "",
    val suggested_cta: String = "",
    val suggested_caption: String = "",
    val suggested_hashtags: List<String> = emptyList()
)
