/*
 * Preset-list reply: success defaults false, presets empty, message null when absent.
 */
package com.meldavel.app.ai.provider

data class ImageEditPresetsResponse(
    val success: Boolean = false,
    val presets: List<ImageEditPresetDto> = emptyList(),
    val message: String? = null
)
