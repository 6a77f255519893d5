/*
 * Sends content and image generation requests through ContentStudioApi and turns every outcome
 * into a Kotlin Result, so callers get a value or an exception object rather than a thrown error,
 * except for coroutine cancellation. Input is checked or coerced before any network call.
 * Successful content passes through normalized, which tidies the title and the list fields.
 * Failures from the server flag, the response fields, HTTP status codes and I/O problems each map
 * to an IllegalStateException with a user-facing message. HTTP errors are translated by
 * extractHttpError, which prefers the server's error body over a message chosen by status code.
 */
package com.meldavel.app.feature.contentstudio.data.repository

import com.meldavel.app.feature.contentstudio.data.remote.ContentStudioApi
import com.meldavel.app.feature.contentstudio.data.remote.ContentStudioApiClient
import com.meldavel.app.feature.contentstudio.data.remote.model.GenerateImageRequest
import com.meldavel.app.feature.contentstudio.model.ContentStudioRequest
import com.meldavel.app.feature.contentstudio.model.ContentStudioResult
import java.io.IOException
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException

/**
 * The api parameter defaults to the shared ContentStudioApiClient instance, and a different
 * ContentStudioApi can be passed in its place.
 */
class ContentStudioRepository(
    private val api: ContentStudioApi = ContentStudioApiClient.api
) {
    /**
     * Validates the request, calls the API once, and returns the normalized result only when the
     * server reports success with a non-empty result.
     */
    suspend fun generateContent(
        request: ContentStudioRequest
    ): Result<ContentStudioResult> {
        // Local validation fails with IllegalArgumentException, while server and network failures
        // below use IllegalStateException, so callers can tell the two apart by type.
        if (!request.isValid()) {
            return Result.failure(
                IllegalArgumentException(
                    "موضوع، حوزه فعالیت و مخاطب هدف را کامل وارد کن."
                )
            )
        }

        return try {
            val response =
                api.generateContent(request)
            val result = response.result

            // All three checks must hold. A response with success true but a null or empty result
            // is still treated as a failure.
            if (
                response.success &&
                result != null &&
                !result.isEmpty
            ) {
                Result.success(
                    result.normalized(request.topic)
                )
            } else {
                // A blank message counts as absent, so it falls through to the generic "no valid
                // content" message instead of showing an empty error.
                val backendMessage =
                    response.message?.takeIf {
                        it.isNotBlank()
                    }

                if (backendMessage != null) {
                    Result.failure(
                        IllegalStateException(
                            backendMessage
                        )
                    )
                } else {
                    Result.failure(
                        IllegalStateException(
                            "سرور محتوای معتبری برنگرداند."
                        )
                    )
                }
            }
        } catch (exception: HttpException) {
            // The action name is passed in so extractHttpError can put it into the messages for
            // 400, 404, 422 and 5xx.
            Result.failure(
                IllegalStateException(
                    exception.extractHttpError(
                        "تولید محتوا"
                    )
                )
            )
        } catch (exception: IOException) {
            // IOException covers connection and read failures before a usable HTTP response
            // arrives, and the same message is used in generateImage.
            Result.failure(
                IllegalStateException(
                    "ارتباط با سرور برقرار نشد. اینترنت و آدرس API را بررسی کن."
                )
            )
        } catch (exception: CancellationException) {
            // CancellationException must come before the generic Exception catch. Otherwise a
            // cancelled coroutine would be reported as an ordinary failure and cancellation would
            // not propagate.
            throw exception
        } catch (exception: Exception) {
            // Catches everything else, such as a failure to parse the response. The exception's
            // own message is used when one exists.
            Result.failure(
                IllegalStateException(
                    exception.message
                        ?: "در تولید محتوا خطایی رخ داد."
                )
            )
        }
    }

    /**
     * Unlike generateContent, only the prompt can fail validation. Unknown ratio, quality or style
     * values are replaced with defaults rather than rejected.
     */
    suspend fun generateImage(
        prompt: String,
        style: String,
        aspectRatio: String,
        quality: String
    ): Result<String> {
        val cleanPrompt =
            prompt.trim()

        // The length check runs on the trimmed prompt, so "  ab  " becomes "ab" (length 2) and is
        // rejected without a network call.
        if (cleanPrompt.length < 3) {
            return Result.failure(
                IllegalArgumentException(
                    "توضیحات تصویر بسیار کوتاه است."
                )
            )
        }

        // The match is exact and untrimmed, so "2:1" or " 1:1" both become "4:5".
        val safeAspectRatio =
            when (aspectRatio) {
                "1:1",
                "4:5",
                "5:4",
                "9:16",
                "16:9",
                "3:4",
                "4:3" -> aspectRatio
                else -> "4:5"
            }

        // The match is case-sensitive, so "High" falls back to "medium".
        val safeQuality =
            when (quality) {
                "low",
                "medium",
                "high" -> quality
                else -> "medium"
            }

        // Unknown styles fall back to the advertising style
        val safeStyle =
            when (style.trim()) {
                "مینیمال",
                "سینمایی",
                "تصویرسازی",
                "واقع‌گرایانه" -> style.trim()
                "شبکه‌های اجتماعی" ->
                    "شبکه‌های اجتماعی"
                "محصول" -> "محصول"
                "سه‌بعدی" -> "سه‌بعدی"
                else -> "تبلیغاتی"
            }

        return try {
            // background and negativePrompt are fixed for every request. Only prompt, ratio,
            // quality and style vary.
            val response =
                api.generateImage(
                    GenerateImageRequest(
                        prompt = cleanPrompt,
                        aspectRatio = safeAspectRatio,
                        quality = safeQuality,
                        style = safeStyle,
                        background = "opaque",
                        negativePrompt = "واترمارک، لوگوی نامرتبط، نوشته ناخوانا، کیفیت پایین، دست ناقص، چهره خراب، اجسام تکراری"
                    )
                )

            // The URL is trimmed before the blank check, so a whitespace-only URL counts as
            // missing.
            val imageUrl =
                response.imageUrl?.trim()

            if (
                response.success &&
                !imageUrl.isNullOrBlank()
            ) {
                Result.success(imageUrl)
            } else {
                // A non-blank error field wins over message. For example, error "" with message
                // "quota" yields "quota".
                val backendMessage =
                    response.error
                        ?.takeIf { it.isNotBlank() }
                        ?: response.message
                            ?.takeIf { it.isNotBlank() }

                if (backendMessage != null) {
                    Result.failure(
                        IllegalStateException(
                            backendMessage
                        )
                    )
                } else {
                    Result.failure(
                        IllegalStateException(
                            "سرور تصویر معتبری برنگرداند."
                        )
                    )
                }
            }
        } catch (exception: HttpException) {
            Result.failure(
                IllegalStateException(
                    exception.extractHttpError(
                        "ساخت تصویر"
                    )
                )
            )
        } catch (exception: IOException) {
            Result.failure(
                IllegalStateException(
                    "ارتباط با سرور برقرار نشد. اینترنت و آدرس API را بررسی کن."
                )
            )
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Result.failure(
                IllegalStateException(
                    exception.message
                        ?: "در ساخت تصویر خطایی رخ داد."
                )
            )
        }
    }

    // Cleans up the title (first non-blank line, no label prefix or quotes, max 90 chars)
    // and trims, de-duplicates and filters the list fields.
    private fun ContentStudioResult.normalized(
        fallbackTopic: String
    ): ContentStudioResult {
        // Keeps only the first non-blank line, strips a leading label and separator, collapses
        // whitespace, then trims surrounding quote and punctuation characters.
        val cleanedTitle =
            title
                .lineSequence()
                .firstOrNull {
                    it.isNotBlank()
                }
                .orEmpty()
                .replace(
                    Regex(
                        "^(عنوان|تیتر)\\s*[:：\\-]\\s*"
                    ),
                    ""
                )
                .replace(
                    Regex("\\s+"),
                    " "
                )
                .trim()
                .trim(
                    '"',
                    '«',
                    '»',
                    '\'',
                    '.',
                    '،',
                    ';',
                    '؛'
                )
                .let {
                    // The fallback topic is trimmed but not length-checked, so a long topic is
                    // returned without the 90-character limit.
                    if (it.isBlank()) {
                        fallbackTopic.trim()
                    } else if (
                        it.length > 90
                    ) {
                        // For a 100-character title this keeps 87 characters, drops trailing
                        // spaces and adds one ellipsis, giving at most 88 characters.
                        it
                            .take(87)
                            .trimEnd() + "…"
                    } else {
                        it
                    }
                }

        // Prefixing happens before distinct, so "sale" and "#sale" collapse into one tag.
        // Whitespace runs become underscores, so " big deal " becomes "#big_deal". At most the
        // first 12 distinct tags are kept.
        val cleanedHashtags =
            hashtags
                .mapNotNull { rawTag ->
                    val cleanTag =
                        rawTag
                            .trim()
                            .takeIf {
                                it.isNotBlank()
                            }
                            ?: return@mapNotNull null

                    val withPrefix =
                        if (
                            cleanTag
                                .startsWith("#")
                        ) {
                            cleanTag
                        } else {
                            "#$cleanTag"
                        }

                    withPrefix.replace(
                        Regex("\\s+"),
                        "_"
                    )
                }
                .distinct()
                .take(12)

        // copy keeps every other field unchanged. Each list is trimmed before distinct, so " a"
        // and "a" merge, and the first occurrence keeps its position.
        return copy(
            title =
                cleanedTitle,
            shotList =
                shotList
                    .map {
                        it.trim()
                    }
                    .filter {
                        it.isNotBlank()
                    }
                    .distinct(),
            onScreenTexts =
                onScreenTexts
                    .map {
                        it.trim()
                    }
                    .filter {
                        it.isNotBlank()
                    }
                    .distinct(),
            hashtags =
                cleanedHashtags,
            engagementTips =
                engagementTips
                    .map {
                        it.trim()
                    }
                    .filter {
                        it.isNotBlank()
                    }
                    .distinct()
        )
    }

    /**
     * Builds a message from an HTTP failure, using the server's error body when one can be read
     * and a per-status message otherwise.
     */
    private fun HttpException.extractHttpError(
        actionName: String
    ): String {
        // Reading the error body can throw, and runCatching turns any such failure into null, so
        // the status-code messages below are used instead.
        val backendBody = runCatching {
            response()
                ?.errorBody()
                ?.string()
                ?.trim()
        }.getOrNull()

        // With a body present, 401 still gets its fixed message and ignores the body, 422 embeds
        // the body after the action name, and every other code returns the body text unchanged.
        if (!backendBody.isNullOrBlank()) {
            return when {
                code() == 401 ->
                    "توکن اپ با توکن سرور یکسان نیست."
                code() == 422 ->
                    "اطلاعات ارسالی برای $actionName معتبر نیست: $backendBody"
                else -> backendBody
            }
        }

        // Without a body, 502 gives the "temporarily unavailable" message with the action name,
        // while an unlisted code such as 418 gives the generic message with the numeric code.
        return when {
            code() == 400 ->
                "اطلاعات درخواست $actionName صحیح نیست."
            code() == 401 ->
                "توکن اپ با توکن سرور یکسان نیست."
            code() == 403 ->
                "اجازه استفاده از سرویس وجود ندارد."
            code() == 404 ->
                "مسیر API مربوط به $actionName پیدا نشد."
            code() == 408 ->
                "زمان پاسخ‌گویی سرور تمام شد."
            code() == 413 ->
                "حجم درخواست بیش از حد مجاز است."
            code() == 422 ->
                "اطلاعات ارسال‌شده با مدل سرور سازگار نیست."
            code() == 429 ->
                "تعداد درخواست‌ها زیاد است. کمی بعد دوباره تلاش کن."
            code() in 500..599 ->
                "سرویس $actionName موقتاً در دسترس نیست."
            else ->
                "خطای سرور با کد ${code()}"
        }
    }
}
