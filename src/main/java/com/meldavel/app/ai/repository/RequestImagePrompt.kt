/*
 * Requests the "image_prompt" tool on the default platform, with the count taken from imageCount
 * for the output format.
 */
package com.meldavel.app.ai.repository

suspend fun CaptionRepository.requestImagePrompt(
    enrichedTopic: String,
    outputFormat: String,
    contentType: String,
    tone: String
) = requestTool("image_prompt", enrichedTopic, AppConfig.DEFAULT_PLATFORM, outputFormat, contentType, tone, imageCount(outputFormat))
