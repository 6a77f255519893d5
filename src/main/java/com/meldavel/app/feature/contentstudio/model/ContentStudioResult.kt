/*
 * Holds one generated content plan as text fields and lists, and renders it into a single
 * plain-text block for copying. toCopyableText walks the fields in a fixed order, writes a labeled
 * section only for non-blank text or non-empty lists, and trims the result.
 */
package com.meldavel.app.feature.contentstudio.model

data class ContentStudioResult(
    val title: String = "",
    val mainIdea: String = "",
    val hook: String = "",
    val script: String = "",
    val shotList: List<String> = emptyList(),
    val onScreenTexts: List<String> = emptyList(),
    val caption: String = "",
    val callToAction: String = "",
    val hashtags: List<String> = emptyList(),
    val coverSuggestion: String = "",
    val bestPublishTime: String = "",
    val musicSuggestion: String = "",
    val engagementTips: List<String> = emptyList()
) {
    /**
     * True when the five core text fields are blank; lists and the other strings are ignored, so a
     * result holding only hashtags still counts as empty.
     */
    val isEmpty: Boolean
        get() = title.isBlank() &&
            mainIdea.isBlank() &&
            hook.isBlank() &&
            script.isBlank() &&
            caption.isBlank()

    fun toCopyableText(): String {
        return buildString {
            appendSection("عنوان محتوا", title)
            appendSection("ایده اصلی", mainIdea)
            appendSection("هوک", hook)
            appendSection("سناریو", script)

            // Items are numbered from 1, so ["a", "b"] gives "1. a" and "2. b".
            if (shotList.isNotEmpty()) {
                appendLine("شات‌لیست:")
                shotList.forEachIndexed { index, item ->
                    appendLine("${index + 1}. $item")
                }
                appendLine()
            }

            if (onScreenTexts.isNotEmpty()) {
                appendLine("متن‌های روی تصویر:")
                onScreenTexts.forEachIndexed { index, item ->
                    appendLine("${index + 1}. $item")
                }
                appendLine()
            }

            appendSection("کپشن", caption)
            appendSection("دعوت به اقدام", callToAction)

            if (hashtags.isNotEmpty()) {
                appendLine("هشتگ‌ها:")
                // Hashtags go on one space-separated line instead of being numbered.
                appendLine(hashtags.joinToString(" "))
                appendLine()
            }

            appendSection("پیشنهاد کاور", coverSuggestion)
            appendSection("بهترین زمان انتشار", bestPublishTime)
            appendSection("پیشنهاد موسیقی", musicSuggestion)

            // This last section adds no blank line, and the final trim drops any trailing
            // whitespace left by earlier sections.
            if (engagementTips.isNotEmpty()) {
                appendLine("نکات افزایش تعامل:")
                engagementTips.forEachIndexed { index, item ->
                    appendLine("${index + 1}. $item")
                }
            }
        }.trim()
    }

    private fun StringBuilder.appendSection(
        title: String,
        content: String
    ) {
        // Whitespace-only content also skips the heading, so no empty sections appear.
        if (content.isBlank()) return

        appendLine("$title:")
        appendLine(content)
        appendLine()
    }
}
