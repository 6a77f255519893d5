/*
 * Immutable value types for coaching output: one CoachData record nests CoachTask items,
 * CoachMistake items, and AnalyzeScenarioItem steps from the AI provider.
 */
package com.meldavel.app.feature.analyzer

import com.meldavel.app.ai.provider.AnalyzeScenarioItem

/**
 * There is no validation, so sevenDayPlan can hold any number of tasks, lists may be empty, and
 * confidenceScore accepts any Int.
 */
internal data class CoachData(
    val headline: String,
    val summary: String,
    val todayMission: CoachTask,
    val sevenDayPlan: List<CoachTask>,
    val criticalMistakes: List<CoachMistake>,
    val suggestedHook: String,
    val suggestedCaption: String,
    val suggestedCta: String,
    val contentOpportunity: String,
    val trendOpportunity: String,
    val reelPrompt: String,
    val topic: String,
    val contentType: String,
    val goal: String,
    val scenario: List<AnalyzeScenarioItem>,
    val hashtags: List<String>,
    val publishTime: String,
    val recommendationReason: String,
    val predictedGrowth: String,
    val planB: String,
    val afterPublishActions: List<String>,
    val confidenceScore: Int,
)

/**
 * When reward is omitted it becomes 0, and equality cannot tell that apart from an explicit 0.
 */
internal data class CoachTask(
    val title: String,
    val description: String,
    val reward: Int = 0,
)

internal data class CoachMistake(
    val title: String,
    val description: String,
    val fix: String,
    val score: Int,
)
