/*
 * Immutable bundle of a numeric score, a level label and missions.
 */
package com.meldavel.app.feature.growth.model

data class GrowthPlan(
    val score: Int,
    val level: String,
    val missions: List<DailyMission>
)
