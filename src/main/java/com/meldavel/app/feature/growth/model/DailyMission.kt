/*
 * Immutable value for one task: title, instruction text and points awarded.
 */
package com.meldavel.app.feature.growth.model

data class DailyMission(
    val title: String,
    val description: String,
    val points: Int
)
