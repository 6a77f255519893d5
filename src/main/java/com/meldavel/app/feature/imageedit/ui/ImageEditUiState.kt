/*
 * Holds the image-edit screen's immutable state: chosen image, prompt, preset and output options,
 * latest result, history, busy flags, messages and the free-edit quota. Defaults pick the custom
 * preset and webp output, and fill in a built-in preset list. Three derived properties recompute
 * the quota and edit eligibility on each read, and canEdit builds on hasReachedFreeLimit.
 */
package com.meldavel.app.feature.imageedit.ui

import android.net.Uri
import com.meldavel.app.ai.provider.ImageEditBackgrounds
import com.meldavel.app.ai.provider.ImageEditPresetDto
import com.meldavel.app.ai.provider.ImageEditPresetKeys
import com.meldavel.app.ai.provider.ImageEditQualities
import com.meldavel.app.ai.provider.ImageEditSizes
import com.meldavel.app.feature.imageedit.model.ImageEditHistoryItem

data class ImageEditUiState(
    val selectedImageUri: Uri? = null,
    val prompt: String = "",

    val presets: List<ImageEditPresetDto> = defaultImageEditPresets(),

    val selectedPreset: String = ImageEditPresetKeys.CUSTOM,
    val selectedSize: String = ImageEditSizes.AUTO,
    val selectedQuality: String = ImageEditQualities.MEDIUM,
    val selectedOutputFormat: String = "webp",
    val selectedBackground: String = ImageEditBackgrounds.AUTO,

    val generatedImageUrl: String? = null,
    val generatedFilename: String? = null,

    val historyItems: List<ImageEditHistoryItem> = emptyList(),

    val isLoadingConfig: Boolean = false,
    val isLoadingHistory: Boolean = false,
    val isEditing: Boolean = false,
    val isSavingToGallery: Boolean = false,

    val errorMessage: String? = null,
    val statusMessage: String? = null,

    val freeEditsUsed: Int = 0,
    val freeEditLimit: Int = 3,

    val isPremium: Boolean = false
) {
    /**
     * Clamped at zero, so with a limit of 3 and 5 edits used it reports 0, not -2. It ignores
     * isPremium.
     */
    val remainingFreeEdits: Int
        get() = (freeEditLimit - freeEditsUsed).coerceAtLeast(0)

    /**
     * Premium users never hit the limit. Otherwise, with a limit of 3, it turns true once
     * freeEditsUsed reaches 3.
     */
    val hasReachedFreeLimit: Boolean
        get() = !isPremium && freeEditsUsed >= freeEditLimit

    /**
     * Requires an image, no edit in flight and quota left. A blank prompt passes only when a
     * preset other than CUSTOM is selected.
     */
    val canEdit: Boolean
        get() =
            selectedImageUri != null &&
                !isEditing &&
                !hasReachedFreeLimit &&
                (selectedPreset != ImageEditPresetKeys.CUSTOM || prompt.isNotBlank())
}

/**
 * Default preset list. Each entry passes a key string first, then two display strings.
 */
internal fun defaultImageEditPresets(): List<ImageEditPresetDto> = listOf(
    ImageEditPresetDto("custom", "ویرایش دلخواه", "تغییر تصویر با دستور اختصاصی"),
    ImageEditPresetDto("remove_background", "حذف پس‌زمینه", "حذف دقیق پس‌زمینه و حفظ سوژه"),
    ImageEditPresetDto("enhance_quality", "افزایش کیفیت", "افزایش وضوح، نور و جزئیات"),
    ImageEditPresetDto("remove_object", "حذف اشیا", "حذف اشیای ناخواسته از تصویر"),
    ImageEditPresetDto("change_clothes", "تغییر لباس", "تغییر لباس با حفظ چهره"),
    ImageEditPresetDto("poster", "تبدیل به پوستر", "ساخت پوستر حرفه‌ای و مدرن"),
    ImageEditPresetDto("product_photo", "عکس محصول", "تبدیل به عکس استودیویی محصول"),
    ImageEditPresetDto("portrait", "پرتره حرفه‌ای", "نورپردازی و کیفیت استودیویی"),
    ImageEditPresetDto("social_media", "شبکه اجتماعی", "بهینه‌سازی برای انتشار")
)
