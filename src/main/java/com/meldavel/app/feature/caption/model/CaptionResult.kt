/*
 * Holds one generated post's hook, caption, call to action and hashtags.
 */
package com.meldavel.app.feature.caption.model

data class CaptionResult(
    val hook: String,
    val caption: String,
    val cta: String,
    val hashtags: List<String>
)
