/*
 * Supplies a fixed daily growth plan: a score, a level label and five missions, each with a title,
 * instruction text and point value.
 */
package com.meldavel.app.feature.growth.engine

import com.meldavel.app.feature.growth.model.DailyMission
import com.meldavel.app.feature.growth.model.GrowthPlan

/**
 * Stateless singleton; nothing is read from input, time or storage.
 */
object GrowthEngine {

    fun today(): GrowthPlan {
        // Each call builds a new plan with the same values; the score is not computed from the
        // missions, whose points total 20+15+10+25+10 = 80 against the fixed 91.
        return GrowthPlan(
            score = 91,
            level = "Excellent",
            missions = listOf(
                DailyMission(
                    "انتشار یک Reel",
                    "یک ویدیوی آموزشی 20 تا 40 ثانیه‌ای منتشر کن.",
                    20
                ),
                DailyMission(
                    "استوری تعاملی",
                    "یک نظرسنجی یا سؤال در استوری قرار بده.",
                    15
                ),
                DailyMission(
                    "پاسخ به کامنت‌ها",
                    "حداقل به 15 کامنت پاسخ بده.",
                    10
                ),
                DailyMission(
                    "انتشار در بهترین زمان",
                    "بین ساعت 20:00 تا 21:00 پست منتشر کن.",
                    25
                ),
                DailyMission(
                    "استفاده از هشتگ مناسب",
                    "بین 8 تا 12 هشتگ مرتبط استفاده کن.",
                    10
                )
            )
        )
    }
}
