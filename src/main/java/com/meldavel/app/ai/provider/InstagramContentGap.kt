/*
 * Holds four text fields describing one content gap.
 */
package com.meldavel.app.ai.provider

/**
 * priority is free text, with no set of allowed values.
 */
data class InstagramContentGap(
    val title: String = "",
    val reason: String = "",
    val opportunity: String = "",
    val priority: String = ""
)
