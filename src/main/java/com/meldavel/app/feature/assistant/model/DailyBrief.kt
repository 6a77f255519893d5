/*
 * Holds one day's brief: growth score and level, suggested content, mission titles and goals.
 */
package com.meldavel.app.feature.assistant.model

data class DailyBrief(
    val score: Int,
    val level: String,
    val todayHook: String,
    val todayCaption: String,
    val hashtags: List<String>,
    val missions: List<String>,
    val bestTime: String,
    val nextGoal: String
)
