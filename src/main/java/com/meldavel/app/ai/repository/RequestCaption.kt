/*
 * Requests the "caption" tool on the default platform with a fixed count of 1.
 */
package com.meldavel.app.ai.repository

suspend fun CaptionRepository.requestCaption(
    enrichedTopic: String,
    outputFormat: String,
    contentType: String,
    tone: String
) = requestTool("caption", enrichedTopic, AppConfig.DEFAULT_PLATFORM, outputFormat, contentType, tone, 1)
