/*
 * Holds one tool reply; any field left unset defaults to false, an empty string or null.
 */
package com.meldavel.app.ai.provider

data class AiResponse(
    val success: Boolean = false,
    val tool: String = "",
    val data: Any? = null,
    val result: Any? = null,
    val source: String = "",
    val message: String? = null
)
