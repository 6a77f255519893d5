/*
 * Requests the "video_prompt" tool on the default platform with a fixed count of 1.
 */
package com.meldavel.app.ai.repository

suspend fun CaptionRepository.requestVideoPrompt(
    enrichedTopic: String,
    outputFormat: String,
    contentType: String,
    tone: String
) = requestTool("video_prompt", enrichedTopic, AppConfig.DEFAULT_PLATFORM, outputFormat, contentType, tone, 1)
