/*
 * Drives the analyzer screen: it checks and normalizes a typed username or profile link, runs a
 * quota-gated V5 analysis through the repository, saves the result and exposes every step as one
 * AnalyzerUiState flow. At construction, results already held in memory by AnalyzeV5Store and
 * InstagramAnalysisStore are shown at once, and a coroutine then restores saved results from
 * storage. The three public entry points all go through startAnalysis, which ignores requests
 * while isLoading is set and cancels any earlier request before starting a new one. Failures are
 * turned into a single user-facing message by mapConnectionError.
 */
package com.meldavel.app.feature.analyzer

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.meldavel.app.ai.provider.AnalyzeV5Response
import com.meldavel.app.ai.provider.InstagramAnalyzeResponse
import com.meldavel.app.ai.repository.InstagramRepository
import com.meldavel.app.core.subscription.SubscriptionManager
import com.meldavel.app.core.subscription.UsageFeature
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

class AnalyzerViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = InstagramRepository()
    /**
     * Holds the running analysis so that a new request or onCleared can cancel it.
     */
    private var analysisJob: Job? = null

    /**
     * Read once from the stores' in-memory values, so a result from earlier in the session appears
     * before the restore from storage finishes.
     */
    private val cachedV5Result: AnalyzeV5Response? = AnalyzeV5Store.latestResult.value
    private val cachedOldResult: InstagramAnalyzeResponse? = InstagramAnalysisStore.latestAnalysis.value

    private val _uiState: MutableStateFlow<AnalyzerUiState>
    val uiState: StateFlow<AnalyzerUiState>

    /**
     * _uiState must be assigned before restoreLastAnalysis runs, because the restore coroutine
     * reads and copies it.
     */
    init {
        val initialUsername = resolveUsername(
            v5Result = cachedV5Result,
            oldResult = cachedOldResult
        )
        _uiState = MutableStateFlow(
            AnalyzerUiState(
                result = cachedOldResult,
                v5Result = cachedV5Result,
                displayedUsername = initialUsername
            )
        )
        uiState = _uiState.asStateFlow()
        // Initialized here so the sync, canUse and consume calls in startAnalysis find a ready
        // manager.
        SubscriptionManager.initialize(application)
        restoreLastAnalysis()
    }

    private fun resolveUsername(
        v5Result: AnalyzeV5Response?,
        oldResult: InstagramAnalyzeResponse?
    ): String {
        // Prefers the V5 username and falls back to the older profile username, trimmed. For
        // example, a V5 username of " " becomes blank, so the old result's " name " gives "name".
        // With both results null the result is "".
        return v5Result?.username
            ?.trim()
            ?.takeIf { it.isNotBlank() }
            ?: oldResult?.profile?.username.orEmpty().trim()
    }

    private fun restoreLastAnalysis() {
        viewModelScope.launch {
            // While isLoading is true, startAnalysis, retry and refresh all return early, so no
            // analysis can start during the restore.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            try {
                val restoredV5Result = AnalyzeV5Store.restore(getApplication())
                // When a V5 result was restored, the older store is not read and the old result
                // already in state is kept.
                val restoredOldResult = if (restoredV5Result != null) {
                    _uiState.value.result
                } else {
                    InstagramAnalysisStore.restore(getApplication())
                }

                val restoredUsername = resolveUsername(
                    v5Result = restoredV5Result,
                    oldResult = restoredOldResult
                ).ifBlank { _uiState.value.lastSuccessfulUsername }

                // A null restore leaves the value already in state, so the in-memory cache from
                // construction is never wiped.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    v5Result = restoredV5Result ?: _uiState.value.v5Result,
                    result = restoredOldResult ?: _uiState.value.result,
                    displayedUsername = restoredUsername,
                    errorMessage = null
                )
            } catch (cancelled: CancellationException) {
                // Cancellation is rethrown so the coroutine stops instead of being caught by the
                // Throwable branch below.
                throw cancelled
            } catch (error: Throwable) {
                Log.w(TAG, "restoreLastAnalysis failed", error)
                // A failed restore only clears the loading flag. No error message is shown, and
                // any results already in state stay.
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    fun analyzeInstagram(username: String) {
        val normalizedUsername = normalizeUsername(username)
        if (normalizedUsername == null) {
            _uiState.value = _uiState.value.copy(errorMessage = "نام کاربری یا لینک اینستاگرام معتبر نیست.")
            return
        }
        startAnalysis(username = normalizedUsername, isRetry = false)
    }

    fun retryLastAnalysis() {
        if (_uiState.value.isLoading) return
        // Prefers the last username sent to the server, even one that failed, and falls back to
        // the name currently shown.
        val username = _uiState.value.lastRequestedUsername
            .ifBlank { _uiState.value.displayedUsername }
        if (username.isBlank()) {
            _uiState.value = _uiState.value.copy(
                errorMessage = "نام کاربری برای تلاش دوباره در دسترس نیست."
            )
            return
        }
        // isRetry=true becomes forceRefresh in the repository call. A fresh analyzeInstagram
        // passes false.
        startAnalysis(username = username, isRetry = true)
    }

    fun refreshCurrentAnalysis() {
        if (_uiState.value.isLoading) return
        val username = _uiState.value.displayedUsername
        if (username.isBlank()) {
            _uiState.value = _uiState.value.copy(
                errorMessage = "برای تحلیل دوباره، ابتدا یک پیج را بررسی کن."
            )
            return
        }
        startAnalysis(username = username, isRetry = true)
    }

    /**
     * The isLoading guard does not cover isAnalyzing, so a second call during an analysis cancels
     * the first and starts again.
     */
    private fun startAnalysis(username: String, isRetry: Boolean) {
        if (_uiState.value.isLoading) return
        analysisJob?.cancel()
        analysisJob = viewModelScope.launch {
            try {
                // Syncs first so the quota check below uses the server's usage count.
                SubscriptionManager.syncWithServer()
                if (!SubscriptionManager.canUse(UsageFeature.ANALYZER)) {
                    // A used-up quota sets only the error and never sets isAnalyzing, so the
                    // screen shows no progress for this request.
                    _uiState.value = _uiState.value.copy(
                        isAnalyzing = false,
                        errorMessage = "سهمیه رایگان تحلیل پیج تمام شده است."
                    )
                    return@launch
                }
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isAnalyzing = true,
                    errorMessage = null,
                    lastRequestedUsername = username
                )
                Log.d(TAG, "Requesting Analyze V5 for @$username")

                val response = repository.analyzeInstagramV5(username, forceRefresh = isRetry)
                if (!response.success) {
                    // A server reply with success=false becomes an IOException that carries the
                    // server's message if it has one. mapConnectionError then matches keywords in
                    // that message.
                    throw IOException(response.message?.takeIf { it.isNotBlank() } ?: "سرور نتوانست تحلیل هوشمند پیج را انجام دهد.")
                }
                // The name echoed by the server replaces the requested one, unless it is blank.
                val normalizedResponseUsername = response.username.trim().ifBlank { username }
                // The result is saved before the quota is consumed, so a save that throws uses up
                // no quota and shows an error.
                AnalyzeV5Store.save(getApplication(), response)
                SubscriptionManager.consume(UsageFeature.ANALYZER)
                _uiState.value = _uiState.value.copy(
                    isAnalyzing = false,
                    v5Result = response,
                    lastRequestedUsername = normalizedResponseUsername,
                    displayedUsername = normalizedResponseUsername,
                    errorMessage = null
                )
                Log.d(TAG, "Analyze V5 succeeded for @$normalizedResponseUsername")
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Throwable) {
                // Logging happens before the error is mapped, so the log keeps the original
                // exception.
                Log.e(TAG, "Analyze V5 failed for @$username", error)
                _uiState.value = _uiState.value.copy(
                    isAnalyzing = false,
                    errorMessage = mapConnectionError(error)
                )
            }
        }
    }

    fun clearError() {
        if (_uiState.value.errorMessage != null) {
            _uiState.value = _uiState.value.copy(errorMessage = null)
        }
    }

    fun clearResult() {
        viewModelScope.launch {
            InstagramAnalysisStore.clear(getApplication())
            AnalyzeV5Store.clear(getApplication())
            // Both stores are cleared before the state resets to defaults, so a later restore
            // finds nothing.
            _uiState.value = AnalyzerUiState()
        }
    }

    internal fun normalizeUsername(rawValue: String): String? {
        val value = rawValue.trim().removePrefix("@")
        if (value.isBlank()) return null
        val withoutScheme = value
            .replace("https://", "", ignoreCase = true)
            .replace("http://", "", ignoreCase = true)
            .replace("www.", "", ignoreCase = true)
            .trim()
        val pathCandidate = if (withoutScheme.startsWith("instagram.com/", ignoreCase = true)) {
            withoutScheme.substringAfter("/", missingDelimiterValue = "")
        } else {
            withoutScheme
        }
        val username = pathCandidate
            .substringBefore("?")
            .substringBefore("#")
            .substringBefore("/")
            .trim()
            .removePrefix("@")
            .trimEnd('/')
        if (username.isBlank() || !Regex("^[A-Za-z0-9._]{1,30}$").matches(username)) return null
        return username
    }

    /**
     * Checks go from most to least specific. HTTP status codes come first, then keywords in the
     * lowercased message (private, not found, timeout), then generic IOException network errors,
     * then the raw message, and last a fixed fallback.
     */
    private fun mapConnectionError(error: Throwable): String {
        val rawMessage = error.message?.trim().orEmpty()
        val message = rawMessage.lowercase()

        // Retrofit HttpException is matched by status code alone, so its message is never checked
        // for keywords.
        if (error is HttpException) {
            return when (error.code()) {
                HttpURLConnection.HTTP_BAD_REQUEST -> { // 400
                    "درخواست تحلیل نامعتبر است. نام کاربری را بررسی کن."
                }

                HttpURLConnection.HTTP_UNAUTHORIZED, // 401
                HttpURLConnection.HTTP_FORBIDDEN -> { // 403
                    "دسترسی اپ به سرویس تحلیل تأیید نشد. توکن API را بررسی کن."
                }

                HttpURLConnection.HTTP_NOT_FOUND -> { // 404
                    "پیج اینستاگرام پیدا نشد."
                }

                HttpURLConnection.HTTP_CLIENT_TIMEOUT -> { // 408
                    "زمان اتصال به سرور تمام شد."
                }

                422 -> { // Unprocessable Entity
                    "نام کاربری معتبر نیست یا امکان تحلیل پیج وجود ندارد."
                }

                429 -> { // Too Many Requests
                    "تعداد درخواست‌ها زیاد شده است. کمی بعد دوباره تلاش کن."
                }

                HttpURLConnection.HTTP_INTERNAL_ERROR -> { // 500
                    "هنگام تحلیل پیج در سرور خطایی رخ داد."
                }

                HttpURLConnection.HTTP_BAD_GATEWAY, HttpURLConnection.HTTP_UNAVAILABLE, HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> {
                    "سرویس تحلیل موقتاً در دسترس نیست."
                }

                else -> {
                    "خطای ارتباط با سرور (${error.code()})."
                }
            }
        }

        if ("private" in message || "خصوصی" in message) {
            return "این پیج خصوصی است. برای تحلیل، پیج باید عمومی باشد."
        }

        if ("not found" in message || "پیدا نشد" in message || "404" in message) {
            return "پیج اینستاگرام پیدا نشد. نام کاربری را بررسی کن."
        }

        // This check comes before the network check, so a message such as "timeout" gets the
        // timeout text even when the error is an IOException.
        if ("timeout" in message || "timed out" in message || "زمان دریافت" in message) {
            return "دریافت اطلاعات بیشتر از حد معمول طول کشید. دوباره تلاش کن."
        }

        if (
            error is IOException &&
            (rawMessage.isBlank() || isGenericNetworkMessage(message))
        ) {
            return "اتصال اینترنت یا ارتباط با سرور برقرار نشد."
        }

        // An unmatched non-blank message, such as a server message carried by the IOException from
        // startAnalysis, is shown unchanged with its original case.
        if (rawMessage.isNotBlank()) return rawMessage

        return "تحلیل هوشمند پیج انجام نشد. دوباره تلاش کن."
    }

    /**
     * Plain substring checks on the lowercased message, so "socket" also matches any message that
     * contains that word.
     */
    private fun isGenericNetworkMessage(message: String): Boolean {
        return "failed to connect" in message ||
            "unable to resolve host" in message ||
            "connection refused" in message ||
            "connection reset" in message ||
            "network is unreachable" in message ||
            "unexpected end of stream" in message ||
            "socket" in message
    }

    override fun onCleared() {
        // Cancels the analysis and drops the reference to the job before the base class finishes
        // clearing.
        analysisJob?.cancel()
        analysisJob = null
        super.onCleared()
    }

    private companion object {
        const val TAG = "InstagramAnalyzerV5"
    }
}
