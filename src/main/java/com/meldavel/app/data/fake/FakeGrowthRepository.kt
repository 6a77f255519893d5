/*
 * Serves a fixed, in-memory list of three growth insights through the GrowthRepository interface,
 * with no I/O and no state.
 */
package com.meldavel.app.data.fake

import com.meldavel.app.data.model.GrowthInsight
import com.meldavel.app.data.repository.GrowthRepository

class FakeGrowthRepository : GrowthRepository {
    /**
     * Builds a fresh list on each call; all three entries use integer scores and Float confidences
     * between 0 and 1.
     */
    override fun getInsights(): List<GrowthInsight> = listOf(
        GrowthInsight(
            title = "بهترین زمان انتشار",
            detail = "امشب ساعت ۲۰:۳۰ بهترین زمان انتشار است.",
            score = 94,
            confidence = 0.82f
        ),
        GrowthInsight(
            title = "افزایش تعامل",
            detail = "ریلزهای آموزشی بیشترین ذخیره را گرفته\u200cاند.",
            score = 87,
            confidence = 0.74f
        ),
        GrowthInsight(
            title = "رشد فالوور",
            detail = "+۲۴۰ فالوور در این هفته با روند فعلی.",
            score = 91,
            confidence = 0.91f
        )
    )
}
