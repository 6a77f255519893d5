package com.meldavel.app.ai.repository

// Hook count depends on the output format: story 1, slides 2, anything else 3.
suspend fun CaptionRepository.requestHooks(
    enrichedTopic: String,
    outputFormat: String,
    contentType: String,
    tone: String
) = requestTool("hooks", enrichedTopic, AppConfig.DEFAULT_PLATFORM, outputFormat, contentType, tone, when (outputFormat) { "استوری" -> 1; "اسلایدی" -> 2; else -> 3 })
