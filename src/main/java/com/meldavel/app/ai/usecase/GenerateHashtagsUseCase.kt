package com.meldavel.app.ai.usecase

import com.meldavel.app.ai.repository.HashtagRepository

class GenerateHashtagsUseCase(
    private val repository: HashtagRepository = HashtagRepository()
) {
    suspend operator fun invoke(
        topic: String,
        contentType: String,
        count: Int,
        competition: String
    ): Result<List<String>> {
        // Forwards all arguments unchanged, so any count reaches the repository with no checks here.
        return repository.generateHashtags(topic, contentType, count, competition)
    }
}
