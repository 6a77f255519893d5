/*
 * Editing plan made of plain strings and an effects list, plus a ContentDirectorCover that is null
 * by default.
 */
package com.meldavel.app.ai.provider

data class ContentDirectorEditing(
    val cut_frequency: String = "",
    val subtitle: String = "",
    val effects: List<String> = emptyList(),
    val cover: ContentDirectorCover? = null,
    val music: String = ""
)
