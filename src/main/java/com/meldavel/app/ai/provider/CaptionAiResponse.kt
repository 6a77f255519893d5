/*
 * Caption reply envelope: the caption may come under either data or result, and both are null by
 * default.
 */
package com.meldavel.app.ai.provider

data class CaptionAiResponse(
    val success: Boolean = false,
    val tool: String = "",
    val data: CaptionData? = null,
    val result: CaptionData? = null,
    val source: String = "",
    val message: String? = null
)
