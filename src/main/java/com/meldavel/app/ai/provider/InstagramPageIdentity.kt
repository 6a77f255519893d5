/*
 * Holds a page classification as immutable values, computing and validating nothing.
 */
package com.meldavel.app.ai.provider

/**
 * All fields default to 0 or an empty string, so an instance can be built with no arguments.
 */
data class InstagramPageIdentity(
    val confidence: Int = 0,
    val page_category: String = "",
    val business_type: String = "",
    val subcategory: String = "",
    val primary_topic: String = "",
    val target_audience: String = "",
    val business_goal: String = "",
    val best_content_format: String = "",
    val brand_voice: String = ""
)
