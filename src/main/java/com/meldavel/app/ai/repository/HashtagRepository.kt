package com.meldavel.app.ai.repository

/** مخزن مخصوص هشتگ‌ها؛ تولید را به AIRepository می‌سپارد. */
class HashtagRepository(
    private val aiRepository: AIRepository = AIRepository()
) {
    /**
     * Passes every argument unchanged and returns AIRepository's Result as is.
     */
    suspend fun generateHashtags(
        topic: String,
        contentType: String,
        count: Int,
        competition: String
    ): Result<List<String>> = aiRepository.generateHashtags(topic, contentType, count, competition)
}
