/*
 * Holds the planner screen's form inputs, option lists, generated plan and loading and message
 * flags as one immutable value. Two derived properties are computed from these fields on each
 * read.
 */
package com.meldavel.app.feature.calendar

import com.meldavel.app.feature.calendar.data.PlannerDurationDto
import com.meldavel.app.feature.calendar.data.PlannerResponse

/**
 * Each default selection matches the first entry of its option list: goal and platform equal the
 * first strings of defaultGoals and defaultPlatforms, and durationDays 7 matches the first
 * duration.
 */
data class PlannerUiState(
    val goal: String = "افزایش فالوور",
    val durationDays: Int = 7,
    val platform: String = "اینستاگرام",
    val businessField: String = "",
    val targetAudience: String = "",
    val tone: String = "صمیمی و حرفه‌ای",
    val additionalDetails: String = "",
    val goals: List<String> = defaultGoals,
    val durations: List<PlannerDurationDto> = defaultDurations,
    val platforms: List<String> = defaultPlatforms,
    val plan: PlannerResponse? = null,
    val isLoadingTemplates: Boolean = false,
    val isGenerating: Boolean = false,
    val errorMessage: String? = null,
    val statusMessage: String? = null,
) {
    /**
     * A field holding only spaces still blocks generation.
     */
    val canGenerate: Boolean get() = businessField.isNotBlank() && targetAudience.isNotBlank() && !isGenerating
    /**
     * Clamps the plan's percent into 0..100, so 130 reads as 100 and -5 as 0. Without a plan it
     * reads as 0.
     */
    val progressPercent: Int get() = plan?.progressPercent?.coerceIn(0, 100) ?: 0

    /**
     * These lists are shared across instances as the constructor defaults.
     */
    companion object {
        val defaultGoals = listOf("افزایش فالوور", "افزایش فروش", "افزایش تعامل", "افزایش بازدید", "برندسازی", "آموزش")
        val defaultDurations = listOf(
            PlannerDurationDto(7, "برنامه سریع ۷ روزه"),
            PlannerDurationDto(14, "برنامه حرفه‌ای ۱۴ روزه"),
            PlannerDurationDto(30, "برنامه کامل ۳۰ روزه"),
        )
        val defaultPlatforms = listOf("اینستاگرام", "تیک‌تاک", "تلگرام", "یوتیوب")
    }
}
