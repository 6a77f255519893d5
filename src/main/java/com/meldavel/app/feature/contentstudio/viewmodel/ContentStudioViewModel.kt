/*
 * Runs the content studio screen by checking text and image requests, confirming usage quota after
 * a server sync, calling the repository and publishing each outcome as a fresh immutable state.
 * Text and image generation have their own loading flags and error fields, so each blocks only its
 * own repeats. Quota is consumed only after the repository returns success. The last accepted text
 * request is kept so it can be replayed, and its platform, type and topic are written with the
 * result when saving to history.
 */
package com.meldavel.app.feature.contentstudio.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldavel.app.core.subscription.SubscriptionManager
import com.meldavel.app.core.subscription.UsageFeature
import com.meldavel.app.feature.contentstudio.data.repository.ContentStudioRepository
import com.meldavel.app.feature.contentstudio.model.ContentStudioRequest
import com.meldavel.app.feature.history.model.GeneratedContent
import com.meldavel.app.feature.history.repository.HistoryRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The repository defaults to a new instance, so the screen can build this without arguments, while
 * SubscriptionManager and HistoryRepository are called directly.
 */
class ContentStudioViewModel(
    private val repository: ContentStudioRepository = ContentStudioRepository()
) : ViewModel() {

    /**
     * Every update replaces the whole state via copy, so any field not named keeps its value. For
     * example, the old result stays visible while a new one loads.
     */
    private val _uiState = MutableStateFlow(ContentStudioUiState())
    val uiState: StateFlow<ContentStudioUiState> = _uiState.asStateFlow()

    // آخرین درخواست معتبر، برای تولید مجدد
    private var lastRequest: ContentStudioRequest? = null

    fun generateContent(request: ContentStudioRequest) {
        // Drops repeat calls while text generation, from its quota sync on, is running.
        if (_uiState.value.isLoading) return

        // This is rejected before isLoading is set, so a bad request leaves both the loading flag
        // and lastRequest unchanged.
        if (!request.isValid()) {
            _uiState.value = _uiState.value.copy(
                errorMessage = "موضوع، حوزه فعالیت و مخاطب هدف را کامل وارد کن."
            )
            return
        }

        // This is stored before the quota check, so regenerateContent can retry a request that
        // failed on quota or in the repository.
        lastRequest = request
        // This is set synchronously before the coroutine starts, so a second call made right away
        // is already stopped by the guard above.
        _uiState.value = _uiState.value.copy(isLoading = true)

        viewModelScope.launch {
            // گارد مصرف: قبل از درخواست بررسی سهمیه، بعد از موفقیت یک واحد مصرف
            SubscriptionManager.syncWithServer()
            // canUse is asked only after syncWithServer returns, so the decision uses the
            // refreshed counts.
            if (!SubscriptionManager.canUse(UsageFeature.TEXT_CONTENT)) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = "سهمیه رایگان تولید محتوا تمام شده است."
                )
                return@launch
            }

            // Old errors are cleared only once quota passes, so a quota failure replaces them with
            // its own message.
            _uiState.value = _uiState.value.copy(
                errorMessage = null,
                // هر تولید متن جدید، نتیجه تصویر قبلی را هم پاک می‌کند
                generatedImageUrl = null,
                imageErrorMessage = null
            )

            // The repository returns a Result, so exactly one of onSuccess or onFailure runs, and
            // each one turns the loading flag off.
            repository.generateContent(request)
                .onSuccess { result ->
                    SubscriptionManager.consume(UsageFeature.TEXT_CONTENT)
                    // The previous result is replaced only on success. A failure keeps the old
                    // result on screen next to the error.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        result = result,
                        errorMessage = null
                    )
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = error.message
                            ?: "در ساخت محتوا مشکلی پیش آمد."
                    )
                }
        }
    }

    // درخواست ساخت تصویر
    fun generateImage(prompt: String, style: String, aspectRatio: String, quality: String) {
        if (_uiState.value.isImageLoading) return

        // A prompt of only spaces counts as blank and never reaches the quota check.
        if (prompt.isBlank()) {
            _uiState.value = _uiState.value.copy(
                imageErrorMessage = "پرامپت تصویر خالی است."
            )
            return
        }

        _uiState.value = _uiState.value.copy(isImageLoading = true)
        viewModelScope.launch {
            // گارد مصرف: بررسی سهمیه قبل از درخواست، بعد از موفقیت مصرف
            SubscriptionManager.syncWithServer()
            if (!SubscriptionManager.canUse(UsageFeature.IMAGE_GENERATE)) {
                _uiState.value = _uiState.value.copy(
                    isImageLoading = false,
                    imageErrorMessage = "سهمیه رایگان ساخت تصویر تمام شده است."
                )
                return@launch
            }

            // generatedImageUrl is not cleared here, so the earlier image stays until a new URL
            // arrives.
            _uiState.value = _uiState.value.copy(
                imageErrorMessage = null
            )

            repository.generateImage(
                prompt = prompt,
                style = style,
                aspectRatio = aspectRatio,
                quality = quality
            ).onSuccess { url ->
                SubscriptionManager.consume(UsageFeature.IMAGE_GENERATE)
                _uiState.value = _uiState.value.copy(
                    isImageLoading = false,
                    generatedImageUrl = url,
                    imageErrorMessage = null
                )
            }.onFailure { error ->
                _uiState.value = _uiState.value.copy(
                    isImageLoading = false,
                    imageErrorMessage = error.message
                        ?: "در ساخت تصویر خطایی رخ داد."
                )
            }
        }
    }

    fun regenerateContent() {
        // This does nothing until some request has passed validation.
        val request = lastRequest ?: return
        generateContent(request)
    }

    fun markAsSaved() {
        // Saving needs both a shown result and the request that was stored with it.
        val result = _uiState.value.result ?: return
        val request = lastRequest ?: return
        // An empty result is neither stored nor confirmed.
        if (result.isEmpty) return

        // One timestamp serves as both the entry id and its creation time.
        val now = System.currentTimeMillis()
        HistoryRepository.save(
            GeneratedContent(
                id = now,
                tool = "content_studio",
                platform = request.platform,
                contentType = request.contentType,
                topic = request.topic,
                title = result.title,
                body = result.caption,
                hook = result.hook,
                cta = result.callToAction,
                hashtags = result.hashtags,
                reelScript = result.script,
                bestTime = result.bestPublishTime,
                createdAt = now
            )
        )
        _uiState.value = _uiState.value.copy(
            savedMessage = "محتوا با موفقیت ذخیره شد."
        )
    }

    fun clearSavedMessage() {
        _uiState.value = _uiState.value.copy(savedMessage = null)
    }

    /**
     * This clears text and image errors together, but savedMessage has its own clear method.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(
            errorMessage = null,
            imageErrorMessage = null
        )
    }
}
