/*
 * One image-edit preset entry. Key, title and description default to empty strings.
 */
package com.meldavel.app.ai.provider

data class ImageEditPresetDto(
    val key: String = "",
    val title: String = "",
    val description: String = "",
)
