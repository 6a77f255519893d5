/*
 * Caption parts, each defaulting to empty text or an empty hashtag list.
 */
package com.meldavel.app.ai.provider

data class CaptionData(
    val hook: String = "",
    val caption: String = "",
    val cta: String = "",
    val hashtags: List<String> = emptyList()
)
