/*
 * Names an Instagram username to analyze; media_count defaults to 12 when omitted.
 */
package com.meldavel.app.ai.provider

data class InstagramAnalyzeRequest(
    val username: String,
    val media_count: Int = 12
)
