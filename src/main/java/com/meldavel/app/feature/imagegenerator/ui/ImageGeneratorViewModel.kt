/*
 * Holds the image generator screen's state and runs at most one generation at a time against a
 * remote API, gated by a usage quota. The field setters each copy one value into the state and
 * clear the error. generateImage checks the prompt, sets isLoading, syncs and checks the quota,
 * clears the old result, then calls the API with a bearer token. It maps the outcome to either an
 * image result or a message. A successful image consumes one quota unit, and its URL is saved to
 * shared preferences.
 */
package com.meldavel.app.feature.imagegenerator.ui

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.meldavel.app.BuildConfig
import com.meldavel.app.core.subscription.SubscriptionManager
import com.meldavel.app.core.subscription.UsageFeature
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

class ImageGeneratorViewModel(
    application: Application,
) : AndroidViewModel(application) {

    private val _uiState = MutableStateFlow(ImageGeneratorUiState())
    val uiState: StateFlow<ImageGeneratorUiState> = _uiState.asStateFlow()
    /**
     * Last trimmed initial prompt applied, so repeat calls with the same value leave any later
     * edits to the prompt untouched.
     */
    private var appliedInitialPrompt: String? = null

    init {
        SubscriptionManager.initialize(application)
    }

    fun applyInitialPrompt(value: String) {
        val normalized = value.trim()
        // Blank input is ignored. For example, "  cat " and then "cat" both trim to "cat", so the
        // second call does nothing.
        if (normalized.isBlank() || appliedInitialPrompt == normalized) return
        appliedInitialPrompt = normalized
        _uiState.update {
            it.copy(
                prompt = normalized,
                imageUrl = null,
                filename = null,
                errorMessage = null,
                statusMessage = null,
            )
        }
    }

    fun updatePrompt(value: String) {
        // Unlike the other setters, this also clears statusMessage, so a success notice disappears
        // once the prompt is edited while the shown image stays.
        _uiState.update { it.copy(prompt = value, errorMessage = null, statusMessage = null) }
    }

    fun updateAspectRatio(value: String) {
        _uiState.update { it.copy(aspectRatio = value, errorMessage = null) }
    }

    fun updateQuality(value: String) {
        _uiState.update { it.copy(quality = value, errorMessage = null) }
    }

    fun updateStyle(value: String) {
        _uiState.update { it.copy(style = value, errorMessage = null) }
    }

    fun updateBackground(value: String) {
        _uiState.update { it.copy(background = value, errorMessage = null) }
    }

    fun updateNegativePrompt(value: String) {
        _uiState.update { it.copy(negativePrompt = value, errorMessage = null) }
    }

    fun clearResult() {
        _uiState.update {
            it.copy(imageUrl = null, filename = null, errorMessage = null, statusMessage = null)
        }
    }

    fun clearMessage() {
        _uiState.update { it.copy(errorMessage = null, statusMessage = null) }
    }

    fun generateImage() {
        val state = _uiState.value
        // A tap while a generation, from its quota sync on, is running is dropped.
        if (state.isLoading) return
        // The length is checked after trimming: " ab " gives 2, so only the error is set and
        // isLoading and the quota are never touched.
        if (state.prompt.trim().length < 3) {
            _uiState.update { it.copy(errorMessage = "پرامپت ساخت تصویر را کامل بنویس.") }
            return
        }

        // Set before launching, so a second tap arriving before the coroutine runs already sees
        // isLoading and returns.
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            SubscriptionManager.syncWithServer()
            // Checked only after the sync. When the quota is spent, the previous image is kept
            // because the result is cleared further down.
            if (!SubscriptionManager.canUse(UsageFeature.IMAGE_GENERATE)) {
                _uiState.update {
                    it.copy(isLoading = false, errorMessage = "سهمیه رایگان ساخت تصویر تمام شده است.")
                }
                return@launch
            }

            // The old result and messages are cleared only once the quota check has passed.
            _uiState.update {
                it.copy(
                    imageUrl = null,
                    filename = null,
                    errorMessage = null,
                    statusMessage = null,
                )
            }
            // The request is built from the state captured before launch, so edits made while the
            // quota syncs are not sent. A blank token throws here, reaching onFailure, where its
            // message is shown through toUserMessage.
            runCatching {
                val token = BuildConfig.APP_API_TOKEN.trim()
                if (token.isBlank()) {
                    error("APP_API_TOKEN داخل BuildConfig تنظیم نشده است.")
                }
                ImageGeneratorApiProvider.api.generateImage(
                    authorization = "Bearer $token",
                    request = ImageGenerateRequest(
                        prompt = state.prompt.trim(),
                        aspectRatio = state.aspectRatio,
                        quality = state.quality,
                        style = state.style,
                        background = state.background,
                        negativePrompt = state.negativePrompt.trim(),
                    ),
                )
            }.onSuccess { response ->
                if (response.success && !response.imageUrl.isNullOrBlank()) {
                    // Quota is consumed only when the response has success set and a non-blank
                    // URL, so rejected or empty responses cost nothing.
                    SubscriptionManager.consume(UsageFeature.IMAGE_GENERATE)
                    // Kept so the video studio can offer the last generated image as a scene.
                    getApplication<Application>().getSharedPreferences(LAST_IMAGE_PREFS, Context.MODE_PRIVATE)
                        .edit().putString(LAST_IMAGE_URL, response.imageUrl).apply()
                    _uiState.update {
                        it.copy(
                            imageUrl = response.imageUrl,
                            filename = response.filename ?: "ai-generated-image.webp",
                            isLoading = false,
                            statusMessage = response.message ?: "تصویر با موفقیت ساخته شد.",
                        )
                    }
                } else {
                    // Reached when success is false or the URL is null or blank. The server's
                    // message is preferred over the fallback text.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = response.message ?: "تصویر از سرور دریافت نشد.",
                        )
                    }
                }
            }.onFailure { error ->
                _uiState.update { it.copy(isLoading = false, errorMessage = error.toUserMessage()) }
            }
        }
    }

    /**
     * HTTP errors map by status code. For example, 503 falls in 500..599, while 404 hits the else
     * branch, which includes the code in the text. Other non-IO errors show their own message when
     * they have one.
     */
    private fun Throwable.toUserMessage(): String {
        return when (this) {
            is HttpException -> when (code()) {
                400, 422 -> "اطلاعات ساخت تصویر معتبر نیست."
                401 -> "توکن دسترسی اپ معتبر نیست."
                429 -> "درخواست‌ها زیاد است؛ کمی بعد دوباره تلاش کن."
                in 500..599 -> "سرور ساخت تصویر موقتاً در دسترس نیست."
                else -> "خطای سرور: ${code()}"
            }
            is IOException -> "اتصال اینترنت را بررسی کن."
            else -> message ?: "ساخت تصویر انجام نشد."
        }
    }

    companion object {
        /**
         * Store name and key used for the last generated image URL. Any code reading that URL must
         * use these same values.
         */
        const val LAST_IMAGE_PREFS = "image_generator"
        const val LAST_IMAGE_URL = "last_image_url"
    }
}
