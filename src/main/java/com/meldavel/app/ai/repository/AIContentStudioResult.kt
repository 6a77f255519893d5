package com.meldavel.app.ai.repository

/** One content package of the studio; videoPrompt is filled only for reels. */
data class AIContentStudioResult(
    val primaryHook: String,
    val structure: String,
    val caption: String,
    val cta: String,
    val hashtags: List<String>,
    val imagePrompt: String,
    val videoPrompt: String,
) {
    /** True when no part came back with text. */
    val isEmpty: Boolean
        get() = listOf(primaryHook, structure, caption, cta, imagePrompt, videoPrompt).all { it.isBlank() } &&
            hashtags.isEmpty()
}
