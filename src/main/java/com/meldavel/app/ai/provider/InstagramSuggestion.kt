/*
 * A suggestion's title, description and priority text, empty by default.
 */
package com.meldavel.app.ai.provider

data class InstagramSuggestion(
    val title: String = "",
    val description: String = "",
    val priority: String = ""
)
