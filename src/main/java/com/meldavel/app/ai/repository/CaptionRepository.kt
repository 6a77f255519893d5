/*
 * Sends content-generation requests for a topic to a JSON HTTP endpoint and turns the replies into
 * display text. requestTool posts one run_tool payload on the IO dispatcher, reads the body from
 * the normal or the error stream depending on the status, and passes it to parseToolResponse,
 * which wraps the result and data fields into a ToolResponse. The text helpers then pull readable
 * text out of that response, using extractAny to flatten nested JSON. The format helpers map an
 * output-format label to a tool name, an item count or an instruction text, and no state is kept
 * between calls.
 */
package com.meldavel.app.ai.repository

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Has no instance fields; the methods work only from their arguments and AppConfig constants.
 */
class CaptionRepository {

    /**
     * Reads platform, output format and content kind from the "label: value" segments of
     * contentType, using a default for each missing label, then asks the caption tool for one
     * item.
     */
    suspend fun generateCaption(
        topic: String,
        contentType: String,
        tone: String
    ): String {
        val platform = extractValue(contentType, "پلتفرم").ifBlank { AppConfig.DEFAULT_PLATFORM }
        val outputFormat = extractValue(contentType, "نوع خروجی").ifBlank { "پست" }
        val contentKind = extractValue(contentType, "نوع محتوا").ifBlank { "آموزشی" }

        val response = requestTool(
            tool = "caption",
            topic = topic,
            platform = platform,
            outputFormat = outputFormat,
            contentType = contentKind,
            tone = tone,
            count = 1
        )

        // A non-blank caption-like key in data is used first, in list order; otherwise the raw
        // result text, then the flattened data text.
        val caption = firstUsefulText(
            response,
            listOf("caption", "body", "text", "content")
        )

        // A blank reply becomes an IOException, so a blank caption is never returned.
        if (caption.isBlank()) {
            throw IOException("متن کپشن از سرور دریافت نشد.")
        }

        return caption
    }

    /**
     * coroutineScope returns only after all child coroutines started in it finish, and a failure
     * in one cancels the others.
     */
    suspend fun generateContentStudio(
        topic: String,
        outputFormat: String,
        contentType: String,
        tone: String,
        goal: String,
        audience: String
    ): AIContentStudioResult = coroutineScope {
        // Runs the fullest version: hook bank, caption, cta, hashtag pack, image prompt, video
        // prompt for reels and the structure tool, concurrently in this scope.
        GenerateContentStudioBlock(topic, this@CaptionRepository, outputFormat, contentType, tone, goal, audience)(this)
    }

    /**
     * One studio tool over the /v1/ai transport. The count follows the format for the structure,
     * hashtag and image tools and is 1 for the rest.
     */
    internal suspend fun callStudioTool(
        toolName: String,
        prompt: String,
        outputFormat: String,
        contentType: String,
        tone: String
    ): ToolResponse = withContext(Dispatchers.IO) {
        requestToolResponse(
            topic = prompt,
            tool = toolName,
            platform = AppConfig.DEFAULT_PLATFORM,
            outputFormat = outputFormat,
            contentType = contentType,
            tone = tone,
            count = when (toolName) {
                // The structure tool name depends on the format, so this branch matches only the
                // tool that format maps to; for the reels label, "reel_script" gets structureCount
                // 1.
                selectStructureTool(outputFormat) -> structureCount(outputFormat)
                StudioHashtagToolName -> hashtagCount(outputFormat)
                StudioImageToolName -> imageCount(outputFormat)
                else -> 1
            }
        )
    }

    /**
     * Unknown labels and the slide label both map to content_ideas.
     */
    internal fun selectStructureTool(outputFormat: String): String {
        return when (outputFormat) {
            "ریلز" -> "reel_script"
            "اسلایدی" -> "content_ideas"
            "استوری" -> "content_calendar"
            else -> "content_ideas"
        }
    }

    /**
     * Story gives 4 and slides give 7, matching the minimum frame and slide counts named in
     * buildFormatInstruction; everything else gives 1.
     */
    internal fun structureCount(outputFormat: String): Int {
        return when (outputFormat) {
            "استوری" -> 4
            "اسلایدی" -> 7
            else -> 1
        }
    }

    /**
     * Every label gets a count of at least 5; unknown labels get 10.
     */
    internal fun hashtagCount(outputFormat: String): Int {
        return when (outputFormat) {
            "استوری" -> 5
            "اسلایدی" -> 8
            "ریلز" -> 12
            else -> 10
        }
    }

    internal fun imageCount(outputFormat: String): Int {
        return when (outputFormat) {
            "استوری" -> 3
            "اسلایدی" -> 7
            else -> 1
        }
    }

    /**
     * Labels must match exactly, because when compares with equals; any other label, including a
     * blank one, gets the generic instruction.
     */
    internal fun buildFormatInstruction(
        outputFormat: String
    ): String {
        return when (outputFormat) {
            "پست" -> {
                "یک پست تک‌تصویر یا تک‌ویدئو تولید کن.\n" +
                "خروجی شامل این بخش‌ها باشد:\n" +
                "1. تیتر اصلی پست\n" +
                "2. ایده تصویر یا کاور\n" +
                "3. متن اصلی پست\n" +
                "4. کپشن مناسب\n" +
                "5. دعوت به اقدام\n" +
                "سناریوی ریلز یا تقسیم‌بندی پلان تولید نکن."
            }

            "استوری" -> {
                "یک مجموعه استوری پیوسته تولید کن.\n" +
                "حداقل 4 فریم استوری ارائه بده:\n" +
                "استوری اول: جلب توجه\n" +
                "استوری دوم: بیان مسئله\n" +
                "استوری سوم: راه‌حل یا ارزش پیشنهادی\n" +
                "استوری چهارم: تعامل یا دعوت به اقدام\n" +
                "برای هر فریم متن کوتاه، پیشنهاد تصویر و استیکر تعاملی بنویس.\n" +
                "کپشن طولانی یا سناریوی ریلز تولید نکن."
            }

            "ریلز" -> {
                "یک سناریوی واقعی ریلز تولید کن.\n" +
                "خروجی شامل این بخش‌ها باشد:\n" +
                "1. قلاب سه ثانیه اول\n" +
                "2. پلان اول\n" +
                "3. پلان دوم\n" +
                "4. پلان سوم\n" +
                "5. متن روی ویدئو\n" +
                "6. نریشن یا دیالوگ\n" +
                "7. پایان و دعوت به اقدام\n" +
                "مدت پیشنهادی بین 15 تا 45 ثانیه باشد."
            }

            "اسلایدی" -> {
                "یک پست کاروسل یا اسلایدی تولید کن.\n" +
                "بین 6 تا 8 اسلاید بنویس:\n" +
                "اسلاید 1: کاور و تیتر جذاب\n" +
                "اسلایدهای میانی: نکته‌ها یا مراحل\n" +
                "اسلاید آخر: جمع‌بندی و دعوت به اقدام\n" +
                "برای هر اسلاید عنوان و متن کوتاه جداگانه ارائه بده.\n" +
                "سناریوی ویدئویی تولید نکن."
            }

            else -> {
                "محتوایی کاملاً متناسب با قالب انتخاب‌شده تولید کن.\n" +
                "ساختار قالب‌های دیگر را وارد خروجی نکن."
            }
        }
    }

    /**
     * Takes the first non-blank hook-like text and, for the post, story and slide labels, replaces
     * a fixed video-hook phrase with that format's own heading; reels and unknown labels keep the
     * text unchanged.
     */
    internal fun extractHookForFormat(
        response: ToolResponse,
        outputFormat: String
    ): String {
        val value = firstUsefulText(response, listOf("hook", "hooks", "title", "headline", "text"))
        return when (outputFormat) {
            "پست" -> value.replace("قلاب ویدئو", "تیتر پست", ignoreCase = true)
            "استوری" -> value.replace("قلاب ویدئو", "متن استوری اول", ignoreCase = true)
            "اسلایدی" -> value.replace("قلاب ویدئو", "عنوان اسلاید اول", ignoreCase = true)
            else -> value
        }
    }

    internal fun extractStructureForFormat(
        response: ToolResponse,
        outputFormat: String
    ): String {
        // Each list ends in body and text, so a response without format-specific keys still yields
        // its general text.
        val preferredKeys = when (outputFormat) {
            "استوری" -> listOf("stories", "story", "frames", "calendar", "body", "text")
            "ریلز" -> listOf("scenario", "script", "reel_script", "timeline", "body", "text")
            "اسلایدی" -> listOf("slides", "carousel", "content_ideas", "ideas", "body", "text")
            "پست" -> listOf("post", "content", "idea", "body", "text")
            else -> listOf("content", "body", "text")
        }
        return firstUsefulText(response, preferredKeys)
    }

/**
 * resultText holds the flattened result field, dataText the flattened data object, and data the
 * raw object kept for key lookups; the defaults let a non-JSON body be carried as plain text.
 */
data class ToolResponse(
        val resultText: String = "",
        val dataText: String = "",
        val data: JSONObject? = null
    )

    internal suspend fun requestTool(
        tool: String,
        topic: String,
        platform: String,
        outputFormat: String,
        contentType: String,
        tone: String,
        count: Int
    ): ToolResponse = withContext(Dispatchers.IO) {

        val endpoint = AppConfig.ENDPOINT

        val payload = JSONObject().apply {
            put("action", "run_tool")
            put("tool", tool)
            put("platform", platform)
            put("topic", topic)
            put("output_format", outputFormat)
            put("content_type", contentType)
            put("tone", tone)
            // The count goes out as target_count, for example 7 for the slide label when the
            // hashtag or image count is used.
            put("target_count", count)
            put("use_url_context", false)
        }.toString()

        val connection = (URL(endpoint).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            // Both timeouts are in milliseconds: 60 seconds to connect and 120 seconds to read.
            connectTimeout = 60_000
            readTimeout = 120_000
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept", "application/json")
        }

        /**
         * The body must be written before responseCode is read, because reading the code sends the
         * request; use closes the writer and the stream.
         */
        connection.outputStream.use { output ->
            OutputStreamWriter(output, Charsets.UTF_8).use { writer ->
                writer.write(payload)
                writer.flush()
            }
        }

        val responseCode = connection.responseCode
        /**
         * For non-2xx codes the body comes from errorStream, which can be null, hence the safe
         * call and orEmpty below.
         */
        val stream = if (responseCode in 200..299) {
            connection.inputStream
        } else {
            connection.errorStream
        }

        val responseText = stream?.use { input ->
            BufferedReader(InputStreamReader(input, Charsets.UTF_8)).use { reader ->
                reader.readText()
            }
        }.orEmpty()

        /**
         * The error body was read first so the server's own message can go into the exception.
         */
        if (responseCode !in 200..299) {
            val message = extractServerError(responseText, responseCode)
            throw IOException(message)
        }

        parseToolResponse(responseText)
    }

    /**
     * A body that is not a JSON object is returned whole as resultText rather than rejected.
     */
    internal fun parseToolResponse(responseText: String): ToolResponse {
        val root = try {
            JSONObject(responseText)
        } catch (_: Exception) {
            return ToolResponse(resultText = responseText, dataText = "", data = null)
        }

        // Only an explicit success false fails; a missing flag counts as success, and the message
        // falls back from message to detail to a fixed text.
        if (root.has("success") && !root.optBoolean("success", true)) {
            throw IOException(root.optString("message", root.optString("detail", "ساخت محتوا ناموفق بود.")))
        }

        val data = root.optJSONObject("data")
        val result = root.opt("result")

        return ToolResponse(
            resultText = extractAny(result).orEmpty(),
            dataText = extractAny(data).orEmpty(),
            data = data
        )
    }

    internal fun firstUsefulText(
        response: ToolResponse,
        preferredKeys: List<String>
    ): String {
        val data = response.data
        if (data != null) {
            // Keys are tried in order and the first non-blank value wins; with keys [caption,
            // body] and data {caption:"", body:"x"}, caption flattens to null and "x" is returned.
            preferredKeys.forEach { key ->
                if (data.has(key) && !data.isNull(key)) {
                    extractAny(data.opt(key))?.takeIf { it.isNotBlank() }?.let { return it.trim() }
                }
            }
        }

        // Falls back to resultText, then dataText, when no preferred key gave text.
        return response.resultText.ifBlank { response.dataText }.trim()
    }

    internal fun extractHashtags(response: ToolResponse): List<String> {
        val data = response.data
        val fromData = data?.optJSONArray("hashtags")
        // A hashtags array in data takes priority over scanning the text; each item is normalized
        // and duplicates are dropped, keeping first-seen order.
        if (fromData != null) {
            return (0 until fromData.length())
                .mapNotNull { index -> normalizeHashtag(fromData.optString(index)) }
                .distinct()
        }

        val raw = response.resultText.ifBlank { response.dataText }
        // Matches # followed by letters, digits or underscores, so "#a-b" gives "#a".
        return Regex("#[\\p{L}\\p{N}_]+").findAll(raw)
            .map { it.value }
            .distinct()
            .toList()
    }

    /**
     * Example: " my tag " becomes "my_tag" and then "#my_tag"; "##x#" becomes "#x"; "#" gives
     * null.
     */
    private fun normalizeHashtag(value: String): String? {
        val cleaned = value.trim().replace(Regex("\\s+"), "_")
        val withoutHash = cleaned.trim('#')
        if (withoutHash.isBlank()) return null
        return "#$withoutHash"
    }

    /**
     * Flattens any JSON value to text recursively and returns null instead of a blank string.
     */
    private fun extractAny(value: Any?): String? {
        when (value) {
            null -> return null
            JSONObject.NULL -> return null
            is String -> return value.trim().takeIf { it.isNotBlank() }
            is JSONObject -> {
                // Known keys are read in this order; other keys are read only when none of them
                // gave text.
                val preferred = listOf(
                    "hook", "hooks", "scenario", "script", "caption", "body", "cta",
                    "hashtags", "prompt", "text", "content", "description", "title"
                )
                val found = mutableListOf<String>()
                preferred.forEach { key ->
                    if (value.has(key) && !value.isNull(key)) {
                        extractAny(value.opt(key))?.let { found += it }
                    }
                }
                if (found.isEmpty()) {
                    value.keys().forEach { key ->
                        extractAny(value.opt(key))?.let { found += it }
                    }
                }
                // Object parts are separated by a blank line and array items by a single newline;
                // {"hook":"A","text":"A"} gives "A" after distinct.
                return found.distinct().joinToString("\n\n").takeIf { it.isNotBlank() }
            }
            is JSONArray -> {
                val found = mutableListOf<String>()
                for (index in 0 until value.length()) {
                    extractAny(value.opt(index))?.let { found += it }
                }
                return found.distinct().joinToString("\n").takeIf { it.isNotBlank() }
            }
            else -> return value.toString().trim().takeIf { it.isNotBlank() }
        }
    }

    // Reads the value of a "key: value" segment from a "|"-separated string.
    private fun extractValue(source: String, key: String): String {
        // Splits on the first colon only, so for "a: 1 | b: 2:3" and key b the result is "2:3";
        // the label must be followed directly by a colon.
        return source
            .split("|")
            .map { it.trim() }
            .firstOrNull { it.startsWith("$key:") }
            ?.substringAfter(":")
            ?.trim()
            .orEmpty()
    }

    /**
     * Looks for detail, then message, then error; a non-JSON body gives the generic text with the
     * status code.
     */
    internal fun extractServerError(responseText: String, statusCode: Int): String {
        return try {
            val json = JSONObject(responseText)
            json.optString("detail", json.optString("message", json.optString("error", "خطای سرور با کد $statusCode")))
        } catch (_: Exception) {
            "خطای سرور با کد $statusCode"
        }
    }

    companion object {
        private const val TAG = "CaptionRepository"
    }
}
