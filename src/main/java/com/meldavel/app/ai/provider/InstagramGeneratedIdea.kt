/*
 * Holds one idea's title, text, content type and goal, all defaulting to empty.
 */
package com.meldavel.app.ai.provider

data class InstagramGeneratedIdea(
    val title: String = "",
    val text: String = "",
    val content_type: String = "",
    val goal: String = ""
)
