/*
 * Calls the backend hashtag endpoint and wraps the reply in a Result. Empty replies and HTTP
 * errors become IOException failures carrying a readable message.
 */
package com.meldavel.app.ai.repository

import com.meldavel.app.ai.provider.BackendApiProvider
import com.meldavel.app.ai.provider.BackendAuthorization
import com.meldavel.app.ai.provider.HashtagRequest
import java.io.IOException
import org.json.JSONObject
import retrofit2.HttpException

class AIRepository {
    /**
     * Asks the backend for hashtags. success=false or an empty list is a failure carrying the
     * server's message.
     */
    suspend fun generateHashtags(
        topic: String,
        contentType: String,
        count: Int,
        competition: String
    ): Result<List<String>> = try {
        // Uses the app-wide bearer value, not a user session.
        val response = BackendApiProvider.api.generateHashtags(
            BackendAuthorization.bearerToken(),
            HashtagRequest(topic, contentType, count, competition)
        )
        if (!response.success || response.hashtags.isEmpty()) {
            Result.failure(IOException(response.message?.takeIf { it.isNotBlank() } ?: "هیچ هشتگی از سرور دریافت نشد"))
        } else {
            Result.success(response.hashtags)
        }
    } catch (error: HttpException) {
        // Uses the message field of a JSON error body. A body that is not JSON, or that has no
        // message (optString gives ""), falls back to the status-code text.
        val message = runCatching { JSONObject(error.response()?.errorBody()?.string().orEmpty()).optString("message") }
            .getOrNull()
        // The HttpException is kept as the cause. Other exceptions, such as network IOExceptions,
        // are not caught and reach the caller as thrown exceptions.
        Result.failure(IOException(message?.takeIf { it.isNotBlank() } ?: "خطای سرور با کد ${error.code()}", error))
    }
}
