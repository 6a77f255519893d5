/*
 * Requests the "hashtags" tool on the default platform, with the count taken from hashtagCount for
 * the output format.
 */
package com.meldavel.app.ai.repository

suspend fun CaptionRepository.requestHashtags(
    enrichedTopic: String,
    outputFormat: String,
    contentType: String,
    tone: String
) = requestTool("hashtags", enrichedTopic, AppConfig.DEFAULT_PLATFORM, outputFormat, contentType, tone, hashtagCount(outputFormat))
