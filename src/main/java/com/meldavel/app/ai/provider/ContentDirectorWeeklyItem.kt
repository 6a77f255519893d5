/*
 * Holds one entry of a weekly plan: its day, format, topic and goal, all kept as strings.
 */
package com.meldavel.app.ai.provider

data class ContentDirectorWeeklyItem(
    val day: String = "",
    val format: String = "",
    val topic: String = "",
    val goal: String = "",
)
