/*
 * Loads a page's dashboard from the backend API for a trimmed username and sends the app token as
 * a Bearer header. A response is returned only when it reports success and carries a hero. HTTP
 * errors are mapped by status code to user-facing messages. Those messages, the success and hero
 * checks, and any other unexpected exception all end up as IOException. Coroutine cancellation is
 * rethrown unchanged.
 */
package com.meldavel.app.ai.repository

import com.meldavel.app.BuildConfig
import com.meldavel.app.ai.provider.BackendApiProvider
import com.meldavel.app.ai.provider.DashboardRequest
import com.meldavel.app.ai.provider.DashboardResponse
import java.io.IOException
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException

class DashboardRepository {
    /**
     * Returns only a response with success set and a non-null hero. Every failure reaches the
     * caller as IOException; cancellation is passed on as it is.
     */
    suspend fun loadDashboard(
        username: String,
        mediaCount: Int = 12,
        forceRefresh: Boolean = false,
        variationId: Long = 0L
    ): DashboardResponse {
        // Both values are trimmed before the checks below, so input that is only whitespace fails
        // those checks instead of reaching the server.
        val cleanUsername = username.trim()
        val token = BuildConfig.APP_API_TOKEN.trim()

        require(cleanUsername.isNotBlank()) { "نام کاربری پیج مشخص نشده است." }
        require(token.isNotBlank()) { "توکن ارتباط با سرور تنظیم نشده است." }

        return try {
            val response = BackendApiProvider.api.loadDashboard(
                "Bearer $token",
                DashboardRequest(
                    cleanUsername,
                    mediaCount,
                    forceRefresh,
                    variationId
                )
            )

            if (!response.success) {
                // A null or blank server message is replaced by a fixed fallback, so the thrown
                // exception always has readable text.
                throw IOException(response.message?.takeIf { it.isNotBlank() } ?: "دریافت داشبورد آنلاین ناموفق بود.")
            }
            if (response.hero == null) {
                throw IOException("اطلاعات اصلی داشبورد دریافت نشد.")
            }

            response
        } catch (error: HttpException) {
            throw IOException(
                when (error.code()) {
                    401 -> "توکن دسترسی برنامه معتبر نیست."
                    404 -> "پیج موردنظر پیدا نشد."
                    422 -> "پیج خصوصی است یا نام کاربری معتبر نیست."
                    429 -> "تعداد درخواست‌ها زیاد شده است. کمی بعد تلاش کن."
                    502 -> "سرویس تحلیل اینستاگرام فعلاً پاسخ مناسبی نمی‌دهد."
                    504 -> "زمان دریافت داشبورد به پایان رسید."
                    else -> "خطای سرور با کد ${error.code()}"
                },
                error
            )
        } catch (error: IOException) {
            // This rethrows the IOExceptions raised by the success and hero checks unchanged, so
            // the generic branch below does not wrap them again.
            throw error
        } catch (error: CancellationException) {
            // CancellationException is an IllegalStateException, so without this branch the
            // Exception catch would wrap it and break coroutine cancellation.
            throw error
        } catch (error: Exception) {
            // Any other failure becomes an IOException that keeps its message when the message is
            // non-blank.
            throw IOException(error.message?.takeIf { it.isNotBlank() } ?: "خطای ناشناخته در دریافت داشبورد.", error)
        }
    }
}
