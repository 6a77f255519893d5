/*
 * Describes an audience persona as four text fields, each defaulting to an empty string.
 */
package com.meldavel.app.ai.provider

data class InstagramAudiencePersona(
    val primary_audience: String = "",
    val main_need: String = "",
    val preferred_content: String = "",
    val conversion_trigger: String = ""
)
