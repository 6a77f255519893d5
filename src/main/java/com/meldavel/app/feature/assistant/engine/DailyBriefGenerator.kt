/*
 * Builds a daily brief for the current project by combining today's growth state from GrowthEngine
 * with the hook, caption and hashtag lists that ContentEngine produces for the project's niche.
 */
package com.meldavel.app.feature.assistant.engine

import com.meldavel.app.ai.engine.ContentEngine
import com.meldavel.app.ai.engine.ContentType
import com.meldavel.app.feature.assistant.model.DailyBrief
import com.meldavel.app.feature.growth.engine.GrowthEngine
import com.meldavel.app.feature.project.repository.ProjectRepository

object DailyBriefGenerator {

    fun generate(): DailyBrief {
        val project = ProjectRepository.getCurrentProject()
        val today = GrowthEngine.today()

        val hooks = ContentEngine.generate(project.niche, ContentType.HOOK)
        val captions = ContentEngine.generate(project.niche, ContentType.CAPTION)
        val hashtags = ContentEngine.generate(project.niche, ContentType.HASHTAG)

        // first() throws NoSuchElementException if the engine returns an empty list, and take(8)
        // keeps up to eight hashtags; bestTime and nextGoal are fixed values.
        return DailyBrief(
            score = today.score,
            level = today.level,
            todayHook = hooks.first(),
            todayCaption = captions.first(),
            hashtags = hashtags.take(8),
            missions = today.missions.map { it.title },
            bestTime = "20:30",
            nextGoal = "Reach 10K Followers"
        )
    }
}
