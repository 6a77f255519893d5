/*
 * Holds the coach screen's score and texts, all with fixed defaults, plus the ids of missions
 * marked done.
 */
package com.meldavel.app.feature.coach

/**
 * The view model fills and toggles only doneMissionIds; every other field keeps its default.
 */
data class AiCoachUiState(
    val score: Int = 88,
    val status: String = "Your growth is on track",
    val bestTime: String = "Today 8:30 PM",
    val dailyMission: String = "Create one educational Reel with a strong 3-second hook.",
    val recommendation: String = "Focus on Reels and carousel posts this week to increase saves and shares.",
    val contentIdea: String = "Post: 5 mistakes creators make when trying to grow on Instagram.",
    val growthPlan: String = "For the next 7 days, publish 4 Reels, 2 carousels and 7 Stories.",
    val doneMissionIds: Set<String> = emptySet()
)
