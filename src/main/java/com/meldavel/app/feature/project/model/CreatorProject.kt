/*
 * Holds a creator project's text fields; data-class equality compares all six.
 */
package com.meldavel.app.feature.project.model

data class CreatorProject(
    val name: String,
    val platform: String,
    val niche: String,
    val targetAudience: String,
    val goal: String,
    val tone: String,
)
