/*
 * Holds averages, scores and posting figures for analyzed Instagram media; every property has a
 * default, so an instance can be built from partial values.
 */
package com.meldavel.app.ai.provider

data class InstagramAnalytics(
    val analyzed_media_count: Int = 0,
    val average_likes: Double = 0.0,
    val average_comments: Double = 0.0,
    val average_views: Double = 0.0,
    val estimated_engagement_rate: Double = 0.0,
    val posting_consistency_score: Int = 0,
    val caption_usage_score: Int = 0,
    val public_performance_score: Int = 0,
    val posts_per_week: Double = 0.0,
    val suggested_publish_hour: Int? = null,
    val suggested_publish_time: String? = null,
    val best_content_type: String? = null
)
