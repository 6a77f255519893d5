/*
 * The hashtag reply. Missing fields leave success false and the list empty.
 */
package com.meldavel.app.ai.provider

data class HashtagResponse(
    val success: Boolean = false,
    val hashtags: List<String> = emptyList(),
    val source: String = "",
    val message: String? = null,
)
