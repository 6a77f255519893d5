/*
 * Holds a plan length in days, seven when absent, with its title.
 */
package com.meldavel.app.feature.calendar.data

data class PlannerDurationDto(
    val days: Int = 7,
    val title: String = ""
)
