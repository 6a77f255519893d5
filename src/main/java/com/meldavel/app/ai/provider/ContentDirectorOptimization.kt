/*
 * Holds four text lists, each defaulting to empty so any may be omitted.
 */
package com.meldavel.app.ai.provider

data class ContentDirectorOptimization(
    val success_metrics: List<String> = emptyList(),
    val ab_test_hooks: List<String> = emptyList(),
    val if_low_views: List<String> = emptyList(),
    val common_mistakes: List<String> = emptyList(),
)
