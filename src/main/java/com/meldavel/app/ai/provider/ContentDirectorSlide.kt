/*
 * Holds one numbered slide with a headline and body; the defaults are zero and empty strings.
 */
package com.meldavel.app.ai.provider

data class ContentDirectorSlide(
    val slide: Int = 0,
    val headline: String = "",
    val body: String = "",
)
