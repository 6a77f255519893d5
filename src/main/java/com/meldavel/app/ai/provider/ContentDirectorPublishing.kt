/*
 * Holds three strings, hashtags, and platform versions defaulting to null rather than empty.
 */
package com.meldavel.app.ai.provider

data class ContentDirectorPublishing(
    val caption: String = "",
    val cta: String = "",
    val hashtags: List<String> = emptyList(),
    val publish_time: String = "",
    val platform_versions: ContentDirectorPlatformVersions? = null,
)
