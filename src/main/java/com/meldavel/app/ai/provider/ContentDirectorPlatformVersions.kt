/*
 * Holds one string per named platform, each defaulting to empty.
 */
package com.meldavel.app.ai.provider

data class ContentDirectorPlatformVersions(
    val instagram: String = "",
    val tiktok: String = "",
    val youtube_shorts: String = "",
    val telegram: String = "",
)
