/*
 * Sends Instagram page analysis requests to the backend through the shared Retrofit API,
 * authorised with a bearer token read from the build config. Both public suspend functions trim
 * and check their inputs first, then call the backend and check the response body. Failures after
 * that point come out as IOException: HTTP errors go through mapHttpError, existing IOExceptions
 * pass through unchanged, and other exceptions are wrapped with their message.
 */
package com.meldavel.app.ai.repository

import com.meldavel.app.BuildConfig
import com.meldavel.app.ai.provider.AnalyzeV5Request
import com.meldavel.app.ai.provider.AnalyzeV5Response
import com.meldavel.app.ai.provider.BackendApiProvider
import com.meldavel.app.ai.provider.InstagramAnalyzeRequest
import com.meldavel.app.ai.provider.InstagramAnalyzeResponse
import java.io.IOException
import retrofit2.HttpException

class InstagramRepository {

    suspend fun analyzeInstagram(username: String, mediaCount: Int = 12): InstagramAnalyzeResponse {
        val cleanUser = username.trim()
        val cleanToken = BuildConfig.APP_API_TOKEN.trim()
        
        // These checks sit outside the try block, so a blank username or token reaches the caller
        // as IllegalArgumentException rather than being wrapped as IOException.
        if (cleanUser.isBlank()) throw IllegalArgumentException("نام کاربری اینستاگرام را وارد کن.")
        if (cleanToken.isBlank()) throw IllegalArgumentException("توکن ارتباط با سرور تنظیم نشده است.")
        
        return try {
            val response = BackendApiProvider.api.analyzeInstagram(
                authorization = "Bearer $cleanToken",
                request = InstagramAnalyzeRequest(
                    username = cleanUser,
                    media_count = mediaCount
                )
            )
            // A response that arrives without an HTTP error can still report failure, so success
            // being false or a missing profile is turned into an IOException, using the server
            // message when it is non-blank.
            if (!response.success) {
                throw IOException(response.message?.takeIf { it.isNotBlank() } ?: "تحلیل پیج انجام نشد.")
            }
            if (response.profile == null) {
                throw IOException("اطلاعات پروفایل دریافت نشد.")
            }
            response
        } catch (error: HttpException) {
            throw mapHttpError(error)
        } catch (error: IOException) {
            throw error
        } catch (error: Exception) {
            throw IOException(error.message?.takeIf { it.isNotBlank() } ?: "خطای ناشناخته هنگام تحلیل پیج.", error)
        }
    }

    suspend fun analyzeInstagramV5(
        username: String,
        mediaCount: Int = 12,
        forceRefresh: Boolean = false
    ): AnalyzeV5Response {
        val cleanUser = username.trim()
        val cleanToken = BuildConfig.APP_API_TOKEN.trim()
        if (cleanUser.isBlank()) throw IllegalArgumentException("نام کاربری اینستاگرام را وارد کن.")
        if (cleanToken.isBlank()) throw IllegalArgumentException("توکن ارتباط با سرور تنظیم نشده است.")

        return try {
            val response = BackendApiProvider.api.analyzeInstagramV5(
                authorization = "Bearer $cleanToken",
                request = AnalyzeV5Request(username = cleanUser, forceRefresh = forceRefresh)
            )
            if (!response.success) {
                throw IOException(response.message?.takeIf { it.isNotBlank() } ?: "سرور نتوانست تحلیل هوشمند پیج را انجام دهد.")
            }
            // The V5 path checks for a blank username in the body instead of a null profile.
            if (response.username.isBlank()) {
                throw IOException("نام کاربری در پاسخ تحلیل دریافت نشد.")
            }
            response
        } catch (error: HttpException) {
            throw mapHttpError(error)
        } catch (error: IOException) {
            throw error
        } catch (error: Exception) {
            throw IOException(error.message?.takeIf { it.isNotBlank() } ?: "خطای ناشناخته هنگام تحلیل هوشمند پیج.", error)
        }
    }

    /**
     * Maps an HTTP status to a user-facing message and keeps the HttpException as the cause; for
     * example, 401 and 403 share one message, while an unlisted code such as 500 falls to the else
     * branch with the code embedded.
     */
    private fun mapHttpError(error: HttpException): IOException {
        val message = when (error.code()) {
            400 -> "درخواست تحلیل نامعتبر است."
            401, 403 -> "توکن دسترسی برنامه معتبر نیست."
            404 -> "پیج اینستاگرام پیدا نشد."
            408 -> "زمان اتصال به سرور تمام شد."
            422 -> "نام کاربری نامعتبر است یا امکان تحلیل پیج وجود ندارد."
            429 -> "تعداد درخواست‌ها زیاد شده است. کمی بعد تلاش کن."
            502, 503 -> "سرویس تحلیل موقتاً در دسترس نیست."
            504 -> "زمان دریافت اطلاعات پیج تمام شد."
            else -> "خطای سرور با کد ${error.code()}"
        }
        return IOException(message, error)
    }
}
