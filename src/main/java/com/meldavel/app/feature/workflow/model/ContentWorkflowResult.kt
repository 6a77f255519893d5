/*
 * Holds one topic's generated post pieces: a hashtag list and single text fields.
 */
package com.meldavel.app.feature.workflow.model

data class ContentWorkflowResult(
    val hook: String,
    val caption: String,
    val hashtags: List<String>,
    val cta: String,
    val reelScript: String,
    val carousel: String,
    val bestTime: String
)
