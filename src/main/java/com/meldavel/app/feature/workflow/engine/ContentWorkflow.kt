/*
 * Builds all post content for one topic by calling the content engine once per content type, in
 * sequence, and packing the answers into one result.
 */
package com.meldavel.app.feature.workflow.engine

import com.meldavel.app.ai.engine.ContentEngine
import com.meldavel.app.ai.engine.ContentType
import com.meldavel.app.feature.workflow.model.ContentWorkflowResult

object ContentWorkflow {

    fun generate(topic: String): ContentWorkflowResult {

        val hook =
            ContentEngine.generate(topic, ContentType.HOOK).first()

        val caption =
            ContentEngine.generate(topic, ContentType.CAPTION).first()

        // Hashtags keep the whole returned list, while every other type keeps only its first
        // entry, and first() throws on an empty list.
        val hashtags =
            ContentEngine.generate(topic, ContentType.HASHTAG)

        val cta =
            ContentEngine.generate(topic, ContentType.CTA).first()

        val reelScript =
            ContentEngine.generate(topic, ContentType.REEL_SCRIPT).first()

        val carousel =
            ContentEngine.generate(topic, ContentType.CAROUSEL).first()

        // bestTime is the same fixed value for every topic.
        return ContentWorkflowResult(
            hook = hook,
            caption = caption,
            hashtags = hashtags,
            cta = cta,
            reelScript = reelScript,
            carousel = carousel,
            bestTime = "20:30"
        )
    }
}
