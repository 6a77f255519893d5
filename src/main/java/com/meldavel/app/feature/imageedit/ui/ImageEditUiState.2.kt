package com.meldavel.app.feature.imageedit.ui

import com.meldavel.app.ai.provider.ImageEditPresetDto

/**
 * Builds a new list on each call. The first argument of each preset is a snake_case id, kept apart
 * from the Persian title and description; "custom" comes first.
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
