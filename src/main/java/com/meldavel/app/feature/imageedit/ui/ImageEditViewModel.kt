/*
 * Holds the image-edit screen state in one StateFlow of ImageEditUiState and changes it only
 * through copy-based updates, so the UI always reads a single snapshot. Setup subscribes to
 * subscription state, loads presets and reads history, each in its own coroutine on
 * viewModelScope. Input setters store values and clear stale messages or results. editImage
 * validates a snapshot, checks quota, calls the edit repository, then counts usage and records a
 * history item on success. History changes go through updateHistory, which flags loading around
 * each repository call and replaces the whole list with the one returned.
 */
package com.meldavel.app.feature.imageedit.ui

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.meldavel.app.ai.provider.ImageEditPresetKeys
import com.meldavel.app.core.subscription.SubscriptionManager
import com.meldavel.app.core.subscription.UsageFeature
import com.meldavel.app.feature.imageedit.data.ImageEditHistoryRepository
import com.meldavel.app.feature.imageedit.data.ImageEditRepository
import com.meldavel.app.feature.imageedit.model.ImageEditHistoryItem
import com.meldavel.app.feature.imagegenerator.ui.saveImageToPictures
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ImageEditViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = ImageEditRepository()
    private val historyRepository = ImageEditHistoryRepository(application)

    private val _uiState = MutableStateFlow(ImageEditUiState())
    val uiState: StateFlow<ImageEditUiState> = _uiState.asStateFlow()

    /**
     * Remembers the last preset::prompt pair applied by applyInitialRequest, so a repeated
     * identical request does not wipe the current result; null until the first call.
     */
    private var lastInitialRequestKey: String? = null

    init {
        SubscriptionManager.initialize(application)
        // Keeps isPremium and freeEditsUsed in step with each emission of the subscription state;
        // with an unlimited quota the stored usage count is kept instead of taking the quota's
        // value.
        viewModelScope.launch {
            SubscriptionManager.state.collect { subscriptionState ->
                val quota = SubscriptionManager.quotaState(UsageFeature.IMAGE_EDIT)
                _uiState.update {
                    it.copy(
                        isPremium = subscriptionState.isPremium,
                        freeEditsUsed = if (quota.isUnlimited) it.freeEditsUsed else quota.used,
                    )
                }
            }
        }
        // Presets and history load in separate coroutines, so which finishes first is not fixed.
        loadPresets()
        updateHistory { historyRepository.getHistory() }
    }

    fun applyInitialRequest(initialPrompt: String, initialPreset: String) {
        val cleanPrompt = initialPrompt.trim()
        val normalizedPreset = normalizePreset(
            requestedPreset = initialPreset,
            prompt = cleanPrompt,
        )
        // Example: preset "poster" with prompt " hi " gives the key "poster::hi"; a second call
        // with the same trimmed values returns early and leaves the state untouched.
        val requestKey = "${normalizedPreset}::$cleanPrompt"
        if (requestKey == lastInitialRequestKey) return

        lastInitialRequestKey = requestKey
        _uiState.update {
            it.copy(
                prompt = cleanPrompt.ifBlank { it.prompt },
                selectedPreset = normalizedPreset,
                generatedImageUrl = null,
                generatedFilename = null,
                errorMessage = null,
                statusMessage = null,
            )
        }
    }

    fun selectImage(uri: Uri?) {
        _uiState.update {
            it.copy(
                selectedImageUri = uri,
                generatedImageUrl = null,
                generatedFilename = null,
                errorMessage = null,
                statusMessage = null,
            )
        }
    }

    fun updatePrompt(value: String) {
        _uiState.update {
            it.copy(
                prompt = value,
                errorMessage = null,
                statusMessage = null,
            )
        }
    }

    fun selectPreset(presetKey: String) {
        _uiState.update {
            it.copy(
                selectedPreset = normalizePreset(
                    requestedPreset = presetKey,
                    prompt = it.prompt,
                ),
                errorMessage = null,
                statusMessage = null,
            )
        }
    }

    fun selectSize(value: String) {
        // The option setters clear only the error, leaving any status message and generated result
        // in place.
        _uiState.update { it.copy(selectedSize = value, errorMessage = null) }
    }

    fun selectQuality(value: String) {
        _uiState.update { it.copy(selectedQuality = value, errorMessage = null) }
    }

    fun selectOutputFormat(value: String) {
        _uiState.update { it.copy(selectedOutputFormat = value, errorMessage = null) }
    }

    fun selectBackground(value: String) {
        _uiState.update { it.copy(selectedBackground = value, errorMessage = null) }
    }

    fun editImage() {
        // The coroutine below uses this captured snapshot, so changes made while the request runs
        // do not alter what is sent or what goes into history.
        val state = _uiState.value
        val selectedImageUri = state.selectedImageUri
        if (selectedImageUri == null) {
            // Validation failures return before any coroutine starts, so no sync, quota check or
            // network call happens.
            showError("ابتدا یک تصویر از گالری انتخاب کن.")
            return
        }

        if (state.selectedPreset == ImageEditPresetKeys.CUSTOM && state.prompt.isBlank()) {
            showError("دستور ویرایش تصویر را بنویس.")
            return
        }

        viewModelScope.launch {
            // The sync is awaited before canUse is asked and before isEditing turns on, so no
            // progress flag is set while the sync runs.
            SubscriptionManager.syncWithServer()
            if (!SubscriptionManager.canUse(UsageFeature.IMAGE_EDIT)) {
                showError("سهمیه رایگان ویرایش تصویر تمام شده است.")
                return@launch
            }

            _uiState.update {
                it.copy(
                    isEditing = true,
                    errorMessage = null,
                    statusMessage = null,
                )
            }

            repository.editImage(
                context = getApplication<Application>().applicationContext,
                imageUri = selectedImageUri,
                prompt = state.prompt,
                preset = state.selectedPreset,
                size = state.selectedSize,
                quality = state.selectedQuality,
                outputFormat = state.selectedOutputFormat,
                background = state.selectedBackground,
            ).onSuccess { result ->
                SubscriptionManager.consume(UsageFeature.IMAGE_EDIT)
                // The local count rises by one only for non-premium users and is capped at
                // freeEditLimit: with a limit of 3 and 3 used it stays 3. The subscription
                // collector in init may later replace it with the quota's own count.
                _uiState.update { current ->
                    current.copy(
                        isEditing = false,
                        generatedImageUrl = result.imageUrl,
                        generatedFilename = result.filename,
                        freeEditsUsed = if (current.isPremium) current.freeEditsUsed else (current.freeEditsUsed + 1).coerceAtMost(current.freeEditLimit),
                        statusMessage = result.message ?: "تصویر با موفقیت ویرایش شد.",
                        errorMessage = null,
                    )
                }
                // The entry is built from the captured snapshot, not the current state; a missing
                // URL or filename becomes an empty string, and the preset title falls back to the
                // raw key when no loaded preset has that key.
                val historyItems = historyRepository.addItem(
                    ImageEditHistoryItem(
                        id = UUID.randomUUID().toString(),
                        originalImageUri = selectedImageUri.toString(),
                        editedImageUrl = result.imageUrl.orEmpty(),
                        editedFilename = result.filename.orEmpty(),
                        prompt = state.prompt.trim(),
                        presetKey = state.selectedPreset,
                        presetTitle = state.presets.firstOrNull { it.key == state.selectedPreset }?.title ?: state.selectedPreset,
                        createdAt = System.currentTimeMillis(),
                    )
                )
                // addItem returns the full list, which replaces historyItems outright.
                _uiState.update { it.copy(historyItems = historyItems) }
            }.onFailure { throwable ->
                _uiState.update {
                    // consume runs only in onSuccess, so a failed edit uses no quota; isEditing is
                    // reset so another attempt can start.
                    it.copy(
                        isEditing = false,
                        errorMessage = throwable.message ?: "ویرایش تصویر انجام نشد.",
                        statusMessage = null,
                    )
                }
            }
        }
    }

    fun clearResult() {
        _uiState.update {
            it.copy(
                generatedImageUrl = null,
                generatedFilename = null,
                statusMessage = null,
                errorMessage = null,
            )
        }
    }

    fun clearMessage() {
        _uiState.update { it.copy(errorMessage = null, statusMessage = null) }
    }

    fun saveResultToGallery() {
        val state = _uiState.value
        // Returns at once when there is no result to save.
        val imageUrl = state.generatedImageUrl ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isSavingToGallery = true, errorMessage = null, statusMessage = null) }
            // Without a server filename the name comes from the chosen format, e.g.
            // edited-image.png when selectedOutputFormat is "png".
            val saved = saveImageToPictures(getApplication(), imageUrl, state.generatedFilename ?: "edited-image.${state.selectedOutputFormat}")
            _uiState.update {
                it.copy(
                    isSavingToGallery = false,
                    statusMessage = if (saved) "تصویر در گالری ذخیره شد." else null,
                    errorMessage = if (saved) null else "ذخیره تصویر در گالری انجام نشد.",
                )
            }
        }
    }

    fun toggleFavorite(itemId: String) = updateHistory { historyRepository.toggleFavorite(itemId) }

    fun deleteHistoryItem(itemId: String) = updateHistory { historyRepository.deleteItem(itemId) }

    /**
     * clearHistory gives back no list, so the state is set to an empty list here instead of being
     * read back.
     */
    fun clearHistory() = updateHistory { historyRepository.clearHistory(); emptyList() }

    fun retentionStatus(item: ImageEditHistoryItem) = historyRepository.getRetentionStatus(item)

    // Expired items are purged by every history read and write.
    private fun updateHistory(change: suspend () -> List<ImageEditHistoryItem>) {
        // Each call starts its own coroutine, so overlapping changes may finish in any order;
        // whichever finishes last sets the list and clears the loading flag.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingHistory = true) }
            val items = change()
            _uiState.update { it.copy(historyItems = items, isLoadingHistory = false) }
        }
    }

    private fun loadPresets() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingConfig = true) }
            repository.loadPresets()
                .onSuccess { presets ->
                    _uiState.update {
                        it.copy(
                            isLoadingConfig = false,
                            presets = presets.ifEmpty { it.presets },
                        )
                    }
                }
                .onFailure {
                    // On failure only the loading flag is reset; existing presets stay and no
                    // error message is set.
                    _uiState.update { it.copy(isLoadingConfig = false) }
                }
        }
    }

    private fun normalizePreset(requestedPreset: String, prompt: String): String {
        // A requested key is accepted only if, after trimming, it exactly matches one of these
        // nine keys, with case taken into account.
        val knownPresets = setOf(
            "custom",
            "remove_background",
            "enhance_quality",
            "remove_object",
            "change_clothes",
            "poster",
            "product_photo",
            "portrait",
            "social_media",
        )
        val preset = requestedPreset.trim()
        if (preset in knownPresets) return preset

        // Example: an empty requested preset falls through to the prompt, and a prompt containing
        // none of the keywords yields "custom".
        return detectPresetFromPrompt(prompt)
    }

    // Guesses the preset from Persian keywords in the prompt.
    private fun detectPresetFromPrompt(prompt: String): String {
        val text = prompt.trim().lowercase()
        // Branches are tried top to bottom and the first match wins, so a prompt holding keywords
        // for two presets gets the earlier one.
        return when {
            "حذف پس" in text || "پس‌زمینه" in text || "بک‌گراند" in text -> "remove_background"
            "افزایش کیفیت" in text || "بهبود کیفیت" in text || "وضوح" in text -> "enhance_quality"
            "حذف شی" in text || "حذف اشیا" in text || "شیء ناخواسته" in text -> "remove_object"
            "تغییر لباس" in text || "لباس" in text -> "change_clothes"
            "پوستر" in text || "بنر" in text -> "poster"
            "عکس محصول" in text || "تصویر محصول" in text || "استودیویی محصول" in text -> "product_photo"
            "پرتره" in text || "چهره" in text -> "portrait"
            "شبکه اجتماعی" in text || "اینستاگرام" in text || "ریلز" in text -> "social_media"
            else -> "custom"
        }
    }

    /**
     * Setting an error always clears the status message, so this path never leaves both set at
     * once.
     */
    private fun showError(message: String) {
        _uiState.update {
            it.copy(
                errorMessage = message,
                statusMessage = null,
            )
        }
    }
}
