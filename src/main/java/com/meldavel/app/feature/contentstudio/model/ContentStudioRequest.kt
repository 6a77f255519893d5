/*
 * Holds the user's choices for one content request as plain strings, checks that three essential
 * ones are filled in, and renders them as a Persian prompt. toPrompt lists the same fields as
 * ContentStudioEngine.buildPrompt. It differs in using a shorter header, writing extra details on
 * the same line as their label, and ending with three style rules instead of a numbered section
 * list. As a data class, two requests with equal field values compare equal, and copy() can change
 * a single field.
 */
package com.meldavel.app.feature.contentstudio.model

data class ContentStudioRequest(

    val platform: String,
    val contentType: String,
    val businessField: String,

    val topic: String,
    val targetAudience: String,
    val goal: String,
    val tone: String,
    val contentLength: String,
    val videoDuration: String,

    val additionalDetails: String

) {

    /**
     * Only topic, businessField and targetAudience must be non-blank. A topic of "   " fails,
     * while an empty goal, tone or duration still passes. toPrompt does not call this, so it
     * renders invalid requests as well.
     */
    fun isValid(): Boolean {

        return topic.isNotBlank() &&
                businessField.isNotBlank() &&
                targetAudience.isNotBlank()
    }

    fun toPrompt(): String {

        return buildString {

            appendLine(
                "یک محتوای حرفه‌ای برای شبکه اجتماعی تولید کن."
            )

            appendLine()

            appendLine(
                "پلتفرم: $platform"
            )

            appendLine(
                "نوع محتوا: $contentType"
            )

            appendLine(
                "حوزه فعالیت: $businessField"
            )

            appendLine(
                "موضوع اصلی: $topic"
            )

            appendLine(
                "مخاطب هدف: $targetAudience"
            )

            appendLine(
                "هدف محتوا: $goal"
            )

            appendLine(
                "لحن محتوا: $tone"
            )

            appendLine(
                "طول محتوا: $contentLength"
            )

            appendLine(
                "مدت ویدئو: $videoDuration"
            )

            // Blank or whitespace-only details are dropped. Otherwise they follow the label after
            // a space, and any later lines of multi-line details appear without a label.
            if (
                additionalDetails.isNotBlank()
            ) {

                appendLine(
                    "توضیحات تکمیلی: $additionalDetails"
                )
            }

            appendLine()

            appendLine(
                "خروجی باید کاربردی، غیرتکراری و مناسب زبان فارسی باشد."
            )

            appendLine(
                "از جملات کلیشه‌ای و توضیحات غیرضروری استفاده نکن."
            )

            appendLine(
                "خروجی را متناسب با پلتفرم و هدف انتخاب‌شده تولید کن."
            )
        }
    }
}
