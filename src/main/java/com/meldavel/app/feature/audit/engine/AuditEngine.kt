/*
 * Scores a profile snapshot against fixed thresholds and pairs the score with strength and
 * weakness labels and four recommendations, one of which names the current project's niche. The
 * score and the labels test the same thresholds in separate places, so changing a threshold means
 * editing both.
 */
package com.meldavel.app.feature.audit.engine

import com.meldavel.app.feature.audit.model.AuditResult
import com.meldavel.app.feature.audit.model.ProfileAudit
import com.meldavel.app.feature.project.repository.ProjectRepository

object AuditEngine {

    fun analyze(profile: ProfileAudit): AuditResult {
        val project = ProjectRepository.getCurrentProject()

        // The score starts at 50 and adds 10, 10, 10 and 20 for the four thresholds, so it tops
        // out at 100. For example, 3 posts, 250 likes, 1500 views and 6000 followers give 90.
        var score = 50

        if (profile.postsPerWeek >= 4) {
            score += 10
        }

        if (profile.averageLikes >= 200) {
            score += 10
        }

        if (profile.averageViews >= 1000) {
            score += 10
        }

        if (profile.followers >= 5000) {
            score += 20
        }

        // Followers affect only the score, never the label lists.
        val strengths = mutableListOf<String>()
        val weaknesses = mutableListOf<String>()
        val recommendations = mutableListOf<String>()

        if (profile.postsPerWeek >= 4) {
            strengths.add("برنامه انتشار منظم")
        }

        if (profile.averageViews >= 1000) {
            strengths.add("میزان بازدید مناسب")
        }

        if (profile.postsPerWeek < 4) {
            weaknesses.add("تعداد انتشار کم است")
        }

        if (profile.averageLikes < 200) {
            weaknesses.add("نرخ تعامل پایین است")
        }

        recommendations.add("امروز یک Reel درباره ${project.niche} منتشر کن.")
        recommendations.add("از یک Hook قوی برای شروع محتوا استفاده کن.")
        recommendations.add("حداقل ۸ هشتگ مرتبط استفاده کن.")
        recommendations.add("در بهترین زمان انتشار پست بگذار.")

        return AuditResult(
            score = score.coerceAtMost(100),
            strengths = strengths,
            weaknesses = weaknesses,
            recommendations = recommendations
        )
    }
}
