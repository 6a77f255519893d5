/*
 * Lists metered features, each with a key, a Persian title, a free-tier use count and a reset
 * policy. Only TEXT_CONTENT resets daily.
 */
package com.meldavel.app.core.subscription

enum class UsageFeature(
    val key: String,
    val title: String,
    val freeLimit: Int,
    val resetPolicy: QuotaResetPolicy
) {
    IMAGE_GENERATE("image_generate", "ساخت تصویر", 3, QuotaResetPolicy.NEVER),
    IMAGE_EDIT("image_edit", "ویرایش تصویر", 3, QuotaResetPolicy.NEVER),
    PLANNER("planner", "برنامه رشد", 1, QuotaResetPolicy.NEVER),
    ANALYZER("analyzer", "تحلیل پیج", 1, QuotaResetPolicy.NEVER),
    TEXT_CONTENT("text_content", "تولید محتوای متنی", 5, QuotaResetPolicy.DAILY)
}
