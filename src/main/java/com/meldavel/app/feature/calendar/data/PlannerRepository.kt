/*
 * Wraps the planner API calls and runs them on the IO dispatcher. Each call returns a `Result`
 * whose failure carries a message for the user. The latest successfully generated plan is stored
 * as JSON in private SharedPreferences, and `loadCachedPlan` reads it back. Only `generatePlan`
 * writes that cache.
 */
package com.meldavel.app.feature.calendar.data

import android.content.Context
import android.content.SharedPreferences
import com.meldavel.app.ai.provider.BackendAuthorization
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class PlannerRepository(
    context: Context,
    private val api: PlannerRemoteApi = PlannerRemoteApiProvider.api
) {
    /**
     * The application context is used so the repository does not keep a reference to a
     * shorter-lived context.
     */
    private val preferences: SharedPreferences = context.applicationContext.getSharedPreferences(
        PREFERENCES_NAME,
        Context.MODE_PRIVATE
    )
    private val gson = Gson()

    suspend fun loadTemplates(): Result<PlannerTemplatesResponse> = withContext(Dispatchers.IO) {
        runCatching {
            BackendAuthorization.bearerToken().let { bearer ->
                api.getTemplates(authorization = bearer)
            }.also { response ->
                if (!response.success) {
                    throw IllegalStateException(
                        response.message ?: "دریافت تنظیمات برنامه انجام نشد."
                    )
                }
            }
        }.recoverCatching { error ->
            throw IllegalStateException(error.toUserMessage(), error)
        }
    }

    /**
     * When `regenerate` is true, the request goes to the regenerate endpoint instead of the
     * generate endpoint. The checks and caching afterwards are the same for both.
     */
    suspend fun generatePlan(
        request: PlannerRequest,
        regenerate: Boolean = false
    ): Result<PlannerResponse> = withContext(Dispatchers.IO) {
        runCatching {
            BackendAuthorization.bearerToken().let { bearer ->
                if (regenerate) {
                    api.regeneratePlanner(authorization = bearer, body = request)
                } else {
                    api.generatePlanner(authorization = bearer, body = request)
                }
            }.also { response ->
                if (!response.success) {
                    throw IllegalStateException(
                        response.message ?: "ساخت برنامه رشد انجام نشد."
                    )
                }
                // A successful response with no days is still treated as a failure. Because the
                // throw comes before `saveCachedPlan`, an empty plan never replaces the cached
                // one.
                if (response.days.isEmpty()) {
                    throw IllegalStateException("برنامه دریافت‌شده خالی است.")
                }
                // The plan is saved only after both checks pass. `apply()` writes to disk
                // asynchronously, and a failed write is not reported back to the caller.
                saveCachedPlan(response)
            }
        }.recoverCatching { error ->
            throw IllegalStateException(error.toUserMessage(), error)
        }
    }

    suspend fun loadCachedPlan(): PlannerResponse? = withContext(Dispatchers.IO) {
        val raw = preferences.getString(KEY_LAST_PLAN, null)
        if (raw.isNullOrBlank()) {
            null
        } else {
            // If the stored JSON cannot be parsed, this returns null instead of throwing, the same
            // as when no plan has been cached.
            runCatching {
                gson.fromJson(raw, PlannerResponse::class.java)
            }.getOrNull()
        }
    }

    private fun saveCachedPlan(response: PlannerResponse) {
        preferences.edit().putString(KEY_LAST_PLAN, gson.toJson(response)).apply()
    }

    /**
     * HTTP errors are mapped by status code, so a 503 falls in the 500..599 range. Any unlisted
     * code, such as 404, uses the generic text with the code appended. Network I/O errors get a
     * connectivity hint. Other exceptions keep their own message, or the default generation
     * message if they have none.
     */
    private fun Throwable.toUserMessage(): String {
        return when (this) {
            is HttpException -> when (code()) {
                400 -> "اطلاعات واردشده معتبر نیست."
                401 -> "دسترسی اپ به سرور تأیید نشد."
                422 -> "اطلاعات برنامه قابل پردازش نیست."
                429 -> "تعداد درخواست‌ها زیاد است؛ کمی بعد دوباره تلاش کن."
                in 500..599 -> "سرور موقتاً در دسترس نیست."
                else -> "خطای ارتباط با سرور: ${code()}"
            }

            is IOException -> "اتصال اینترنت را بررسی کن."

            else -> message ?: "ساخت برنامه رشد انجام نشد."
        }
    }

    /**
     * These names fix where the cached plan lives. Changing either one leaves previously saved
     * plans unreadable.
     */
    private companion object {
        const val PREFERENCES_NAME = "planner_preferences"
        const val KEY_LAST_PLAN = "last_online_plan"
    }
}
