/*
 * Requests whichever tool the caller names in structureTool on the default platform, with the
 * count set by structureCount for the output format.
 */
package com.meldavel.app.ai.repository

suspend fun CaptionRepository.requestStructure(
    structureTool: String,
    enrichedTopic: String,
    outputFormat: String,
    contentType: String,
    tone: String
) = requestTool(structureTool, enrichedTopic, AppConfig.DEFAULT_PLATFORM, outputFormat, contentType, tone, structureCount(outputFormat))
