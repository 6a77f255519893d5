/*
 * Requests the "cta" tool on the default platform with a fixed count of 2.
 */
package com.meldavel.app.ai.repository

suspend fun CaptionRepository.requestCta(
    enrichedTopic: String,
    outputFormat: String,
    contentType: String,
    tone: String
) = requestTool("cta", enrichedTopic, AppConfig.DEFAULT_PLATFORM, outputFormat, contentType, tone, 2)
