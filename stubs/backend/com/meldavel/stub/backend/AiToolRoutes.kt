// Stand-in for the backend's AI tools (captions, hooks, structures, CTAs, hashtags, image and
// video prompts): both transports the app uses, answering with plain text built from the request.
package com.meldavel.stub.backend

import com.google.gson.JsonObject

/** The AI tools: `api/tools` (action run_tool) and `v1/ai` (app token). */
fun StubBackend.aiToolRoutes() {
    route("POST", "api/tools") { call ->
        val body = call.json()
        if (body.text("action") != "run_tool") fail(400, "عملیات درخواستی پشتیبانی نمی‌شود.")
        else runTool(body, body.text("output_format"), body.get("target_count")?.asInt ?: 1)
    }
    route("POST", "v1/ai") { call ->
        val body = call.json()
        if (!call.hasAppToken()) fail(401, "توکن دسترسی برنامه معتبر نیست.")
        else runTool(body, body.text("format"), body.get("count")?.asInt ?: 1)
    }
}

/** The subject: the first line of the topic, without the studio's "موضوع اصلی:" label. */
private fun subjectOf(topic: String): String = topic.lineSequence().first().trim().removePrefix("موضوع اصلی:").trim()

private fun runTool(body: JsonObject, format: String, count: Int): Reply {
    val tool = body.text("tool")
    val subject = subjectOf(body.text("topic"))
    val tone = body.text("tone").ifBlank { "صمیمی" }
    val type = body.text("content_type").ifBlank { "آموزشی" }
    val n = count.coerceIn(1, 30)
    if (subject.count { it.isLetterOrDigit() } < 2) return fail(422, "موضوع محتوا دست‌کم دو حرف یا عدد لازم دارد.")
    fun lines(make: (Int) -> String) = (1..n).joinToString("\n") { i -> if (n == 1) make(i) else "$i. ${make(i)}" }
    val data: Map<String, Any> = when (tool) {
        "caption", "write_caption_draft" -> mapOf("caption" to lines {
            "$subject؛ یک $format $type با لحن $tone. اگر دنبال نتیجه واقعی در $subject هستی، این چند نکته را از دست نده."
        })
        "hook", "hooks", "create_hook_bank" -> mapOf("hook" to lines { "اگر هنوز در $subject نتیجه نگرفتی، این $format برای توست." })
        "cta", "write_cta_options" -> mapOf("cta" to lines { "اگر این $format درباره $subject به کارت آمد، ذخیره‌اش کن و برای دوستت بفرست." })
        "reel_script", "content_ideas", "content_calendar" -> mapOf("body" to lines { "بخش $it از $format درباره $subject با لحن $tone" })
        "hashtags", "create_hashtag_pack" -> mapOf("hashtags" to hashtagsFor(subject, type, body.text("competition"), n))
        "image_prompt", "create_image_generation_prompt" -> mapOf("image_prompt" to lines { "تصویر $it برای $format درباره $subject، فضای $tone، نور نرم و رنگ‌های روشن" })
        "video_prompt", "create_video_generation_prompt" -> mapOf("video_prompt" to lines { "ویدئوی عمودی درباره $subject با حس $tone، شروع پرانرژی و پایان با دعوت به اقدام" })
        else -> return fail(400, "ابزار «$tool» پشتیبانی نمی‌شود.")
    }
    return ok(mapOf("success" to true, "tool" to tool, "data" to data, "source" to "stub"))
}
