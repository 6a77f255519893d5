/*
 * Describes a content idea's title, goal, audience, target emotion, difficulty, creation minutes,
 * cost as text, and whether a face is shown, which defaults to false.
 */
package com.meldavel.app.ai.provider

data class ContentDirectorStrategy(
    val title: String = "",
    val goal: String = "",
    val why_this_idea: String = "",
    val target_audience: String = "",
    val target_emotion: String = "",
    val difficulty: String = "",
    val estimated_creation_minutes: Int = 0,
    val estimated_cost: String = "",
    val show_face: Boolean = false,
)
