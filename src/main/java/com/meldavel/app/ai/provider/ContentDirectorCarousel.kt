/*
 * Carousel plan holding a title, cover text and a ContentDirectorSlide list, all empty by default.
 */
package com.meldavel.app.ai.provider

data class ContentDirectorCarousel(
    val title: String = "",
    val cover_text: String = "",
    val slides: List<ContentDirectorSlide> = emptyList()
)
