/*
 * Assembles a Persian-language text prompt from a ContentStudioRequest and supplies a default,
 * empty ContentStudioResult. buildPrompt writes everything into one StringBuilder in a fixed
 * order: an instruction header, one labelled line per request field, an optional extra-details
 * block, a numbered list of thirteen required output sections, and closing rules. emptyResult is
 * independent of it, and the object holds no state, so the two functions can be called in any
 * order.
 */
package com.meldavel.app.feature.contentstudio.engine

import com.meldavel.app.feature.contentstudio.model.ContentStudioRequest
import com.meldavel.app.feature.contentstudio.model.ContentStudioResult

object ContentStudioEngine {

    /**
     * Every field except additionalDetails is interpolated as it stands, so a blank field still
     * yields its label followed by nothing.
     */
    fun buildPrompt(
        request: ContentStudioRequest
    ): String {

        // Kotlin's appendLine ends each line with a newline, so the finished prompt also ends with
        // one after the last rule.
        return buildString {

            appendLine(
                "تو یک متخصص حرفه‌ای تولید محتوای شبکه‌های اجتماعی هستی."
            )

            appendLine()

            appendLine(
                "بر اساس اطلاعات زیر خروجی کامل تولید کن."
            )

            appendLine()

            appendLine(
                "پلتفرم: ${request.platform}"
            )

            appendLine(
                "نوع محتوا: ${request.contentType}"
            )

            appendLine(
                "حوزه فعالیت: ${request.businessField}"
            )

            appendLine(
                "موضوع: ${request.topic}"
            )

            appendLine(
                "مخاطب هدف: ${request.targetAudience}"
            )

            appendLine(
                "هدف: ${request.goal}"
            )

            appendLine(
                "لحن: ${request.tone}"
            )

            appendLine(
                "طول محتوا: ${request.contentLength}"
            )

            appendLine(
                "مدت ویدئو: ${request.videoDuration}"
            )

            // Whitespace-only details count as absent and add no heading. Non-blank text goes on
            // its own line under the heading, with any line breaks inside it kept.
            if (
                request.additionalDetails.isNotBlank()
            ) {

                appendLine(
                    "توضیحات تکمیلی:"
                )

                appendLine(
                    request.additionalDetails
                )
            }

            appendLine()

            // The item numbers are literal text, so inserting or removing a section means
            // renumbering the later items by hand.
            appendLine(
                "خروجی دقیقا شامل موارد زیر باشد:"
            )

            appendLine(
                "1- عنوان"
            )

            appendLine(
                "2- ایده اصلی"
            )

            appendLine(
                "3- هوک"
            )

            appendLine(
                "4- سناریو"
            )

            appendLine(
                "5- شات لیست"
            )

            appendLine(
                "6- متن روی تصویر"
            )

            appendLine(
                "7- کپشن"
            )

            appendLine(
                "8- CTA"
            )

            appendLine(
                "9- هشتگ"
            )

            appendLine(
                "10- پیشنهاد کاور"
            )

            appendLine(
                "11- زمان انتشار"
            )

            appendLine(
                "12- موزیک پیشنهادی"
            )

            appendLine(
                "13- نکات افزایش تعامل"
            )

            appendLine()

            appendLine(
                "همه پاسخ‌ها فارسی باشند."
            )

            appendLine(
                "از متن‌های تکراری استفاده نکن."
            )

            appendLine(
                "خروجی مناسب همان پلتفرم باشد."
            )
        }
    }

    /**
     * A new instance is built on each call. This compiles only if every ContentStudioResult
     * constructor parameter, if it has any, has a default value.
     */
    fun emptyResult(): ContentStudioResult {
        return ContentStudioResult()
    }
}
