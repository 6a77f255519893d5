/*
 * Cover styling given as title, font and palette strings, each empty by default.
 */
package com.meldavel.app.ai.provider

data class ContentDirectorCover(
    val title: String = "",
    val font: String = "",
    val palette: String = ""
)
