/*
 * Holds one list and six strings, all defaulting to empty, so no argument is required.
 */
package com.meldavel.app.ai.provider

data class ContentDirectorProduction(
    val required_items: List<String> = emptyList(),
    val location: String = "",
    val lighting: String = "",
    val camera_angle: String = "",
    val audio: String = "",
    val economic_version: String = "",
    val professional_version: String = "",
)
