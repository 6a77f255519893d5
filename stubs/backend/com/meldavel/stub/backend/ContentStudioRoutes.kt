// Stand-in for the backend's content-studio AI: the text endpoint writes every result field from the
// request's own fields, and the image endpoint draws a plain PNG whose colours come from the prompt.
package com.meldavel.stub.backend

import java.awt.image.BufferedImage

fun StubBackend.contentStudioRoutes() {
    route("POST", "api/content-studio/generate") { call ->
        if (!call.hasAppToken()) return@route fail(401, "توکن اپ معتبر نیست.")
        val body = call.json()
        val f = listOf(
            "platform", "contentType", "businessField", "topic", "targetAudience",
            "goal", "tone", "contentLength", "videoDuration", "additionalDetails"
        ).associateWith { body.text(it) }
        val missing = listOf("topic", "businessField", "targetAudience").filter { f.getValue(it).isBlank() }
        if (missing.isNotEmpty()) return@route fail(422, "فیلدهای الزامی خالی است: ${missing.joinToString("، ")}")
        val topic = f.getValue("topic")
        val field = f.getValue("businessField")
        val audience = f.getValue("targetAudience")
        val goal = f.getValue("goal").ifBlank { "افزایش تعامل" }
        val tone = f.getValue("tone").ifBlank { "صمیمی" }
        val type = f.getValue("contentType").ifBlank { "محتوا" }
        val platform = f.getValue("platform").ifBlank { "اینستاگرام" }
        val duration = f.getValue("videoDuration").ifBlank { "۳۰ ثانیه" }
        val details = f.getValue("additionalDetails")
        val words = (topic.split(Regex("\\s+")) + field.split(Regex("\\s+")) + platform).filter { it.length > 1 }
        val result = mapOf(
            "title" to "$topic برای $audience",
            "mainIdea" to "یک $type با لحن $tone در $platform درباره «$topic» برای $audience در حوزه $field، با هدف $goal.",
            "hook" to "اگر $audience هستی، این نکته درباره «$topic» را از دست نده!",
            "script" to listOf(
                "شروع: هوک درباره «$topic» در ثانیه‌های اول",
                "بدنه: سه نکته کاربردی $field برای $audience",
                "پایان: دعوت به $goal",
                details
            ).filter { it.isNotBlank() }.joinToString("\n") + "\nمدت: $duration، طول: ${f.getValue("contentLength")}",
            "shotList" to listOf("نمای نزدیک از $topic", "نمای کار در $field", "واکنش $audience", "نمای پایانی با لوگو"),
            "onScreenTexts" to listOf(topic, "ویژه $audience", goal),
            "caption" to "«$topic» برای $audience در $field؛ با لحن $tone. ${details.ifBlank { "نظرت را بنویس." }}",
            "callToAction" to "برای $goal همین حالا پیج را دنبال کن و نظرت را درباره «$topic» بنویس.",
            "hashtags" to words.map { "#$it" }.distinct(),
            "coverSuggestion" to "کاور با تیتر درشت «$topic» و رنگ‌های برند $field",
            "bestPublishTime" to "ساعت ${18 + (audience.length + topic.length) % 4} تا ${19 + (audience.length + topic.length) % 4} عصر",
            "musicSuggestion" to "موسیقی بی‌کلام با حس $tone",
            "engagementTips" to listOf("در $duration اول مسئله $audience را مطرح کن", "در کپشن درباره $topic سؤال بپرس", "استوری پشت صحنه $field بگذار")
        )
        ok(mapOf("success" to true, "result" to result, "message" to "محتوا ساخته شد."))
    }

    route("POST", "api/content-studio/image") { call ->
        if (!call.hasAppToken()) return@route fail(401, "توکن اپ معتبر نیست.")
        val body = call.json()
        val prompt = body.text("prompt")
        if (prompt.length < 3) return@route fail(422, "توضیحات تصویر الزامی است.")
        val (w, h) = aspectOf(body.text("aspect_ratio"))
        val width = 256
        val height = 256 * h / w
        val seed = (prompt + body.text("style")).hashCode()
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until height) for (x in 0 until width) {
            val r = ((seed shr 16) + x * 255 / width) and 0xFF
            val g = ((seed shr 8) + y * 255 / height) and 0xFF
            image.setRGB(x, y, (r shl 16) or (g shl 8) or (seed and 0xFF))
        }
        ok(mapOf("success" to true, "image_url" to saveImage(image, "png", "image/png"), "message" to "تصویر ساخته شد."))
    }
}
