/*
 * Sends one AI tool request as a CaptionRepository extension. It checks the topic and the build
 * configuration, then posts a JSON payload to the v1/ai endpoint over HttpURLConnection. A 2xx
 * body is parsed with parseToolResponse. A non-2xx body is turned into an IOException message
 * through extractServerError. Once the connection is opened, it is disconnected in a finally block
 * whatever the outcome.
 */
package com.meldavel.app.ai.repository

import android.util.Log
import com.meldavel.app.BuildConfig
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

internal suspend fun CaptionRepository.requestToolResponse(
    topic: String,
    tool: String,
    platform: String,
    outputFormat: String,
    contentType: String,
    tone: String,
    count: Int
): CaptionRepository.ToolResponse {
    val cleanTopic = topic.trim()
    // The length is measured after trimming, so " a " becomes "a", has length 1 and is rejected.
    require(cleanTopic.length >= 2) { "موضوع محتوا باید حداقل دو حرف داشته باشد." }

    // Trailing slashes are removed so that appending "/v1/ai" produces a single separator.
    val endpoint = BuildConfig.AI_API_BASE_URL.trim().trimEnd('/')
    val token = BuildConfig.APP_API_TOKEN.trim()
    require(endpoint.isNotBlank()) { "آدرس AI_API_BASE_URL تنظیم نشده است." }
    require(token.isNotBlank()) { "مقدار APP_API_TOKEN تنظیم نشده است." }

    val payload = JSONObject().apply {
        put("tool", tool)
        put("topic", cleanTopic)
        put("platform", platform)
        put("format", outputFormat)
        put("content_type", contentType)
        put("tone", tone)
        put("count", count)
        // Competition is sent with a fixed value, whatever the caller passes.
        put("competition", "متوسط")
    }.toString()

    // openConnection does not connect yet, so every property must be set before the output stream
    // is touched.
    val connection = (URL("$endpoint/v1/ai").openConnection() as HttpURLConnection).apply {
        requestMethod = "POST"
        // Both timeouts are in milliseconds: 30 seconds to connect and 180 seconds to read.
        connectTimeout = 30_000
        readTimeout = 180_000
        doInput = true
        doOutput = true
        useCaches = false
        setRequestProperty("Content-Type", "application/json; charset=UTF-8")
        setRequestProperty("Accept", "application/json")
        setRequestProperty("Authorization", "Bearer $token")
    }

    return try {
        // Writing to the output stream sends the request, and use closes the stream afterwards.
        connection.outputStream.use { output ->
            output.write(payload.toByteArray(Charsets.UTF_8))
            output.flush()
        }

        val status = connection.responseCode
        // Error responses carry their body on the error stream, which may be null.
        val response = (if (status in 200..299) connection.inputStream else connection.errorStream)
            ?.use { it.bufferedReader(Charsets.UTF_8).readText() }
            .orEmpty()
            .trim()

        Log.d("CaptionRepository", "Tool=$tool, status=$status")
        // The empty-body check runs before the status check, so a non-2xx reply with no body
        // reports an empty response rather than a server error.
        if (response.isBlank()) {
            throw IOException("پاسخ خالی برای ابزار $tool دریافت شد.")
        }
        if (status !in 200..299) {
            throw IOException(extractServerError(response, status))
        }
        parseToolResponse(response)
    } finally {
        // The finally block releases the connection after success and after failure.
        connection.disconnect()
    }
}
