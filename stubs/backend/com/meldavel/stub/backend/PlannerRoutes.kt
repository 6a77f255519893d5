// Stand-in for the growth planner's backend: templates, and plans built day by day from the
// request's own goal, platform, business field, audience and tone.
package com.meldavel.stub.backend

import java.time.Instant
import java.util.concurrent.ConcurrentHashMap

/** How many times each request was regenerated; each regeneration shifts the plan. */
private val plannerVariants = ConcurrentHashMap<String, Int>()

/** Tool, format and action title of a day, among the tools the app's PlannerTaskAction opens. */
private val plannerSteps = listOf(
    Triple("content_studio", "ریلز", "ساخت محتوا در استودیو"),
    Triple("image_generate", "پست تصویری", "ساخت تصویر"),
    Triple("hashtag", "هشتگ‌ها", "ساخت هشتگ"),
    Triple("image_edit", "کاور", "ویرایش تصویر"),
    Triple("content_studio", "پست اسلایدی", "ساخت محتوا در استودیو"),
    Triple("analyzer", "بررسی آمار", "تحلیل پیج"),
    Triple("planner", "مرور هفته", "مرور برنامه"),
)
private val plannerIdeas = listOf("معرفی", "پشت صحنه", "اشتباهات رایج در", "سوالات پرتکرار درباره", "قبل و بعد در", "داستان مشتری در", "ترفند سریع", "چالش")
private val plannerTimes = listOf("۱۹:۰۰", "۲۱:۰۰", "۱۳:۰۰")

fun StubBackend.plannerRoutes() {
    route("GET", "api/planner/templates") { call ->
        if (!call.hasAppToken()) return@route fail(401, "دسترسی اپ تأیید نشد.")
        ok(
            mapOf(
                "success" to true,
                "goals" to listOf("افزایش فالوور", "افزایش فروش", "افزایش تعامل", "افزایش بازدید", "برندسازی", "آموزش"),
                "durations" to listOf(3 to "برنامه آزمایشی ۳ روزه", 7 to "برنامه سریع ۷ روزه", 14 to "برنامه حرفه‌ای ۱۴ روزه", 30 to "برنامه کامل ۳۰ روزه")
                    .map { (days, title) -> mapOf("days" to days, "title" to title) },
                "platforms" to listOf("اینستاگرام", "تیک‌تاک", "تلگرام", "یوتیوب"),
            )
        )
    }
    route("POST", "api/planner/generate") { call -> plannerReply(call, regenerate = false) }
    route("POST", "api/planner/regenerate") { call -> plannerReply(call, regenerate = true) }
}

private fun plannerReply(call: Call, regenerate: Boolean): Reply {
    if (!call.hasAppToken()) return fail(401, "دسترسی اپ تأیید نشد.")
    val body = call.json()
    val field = body.text("business_field")
    if (field.isBlank()) return fail(422, "حوزه فعالیت مشخص نشده است.")
    val goal = body.text("goal")
    val platform = body.text("platform")
    val audience = body.text("target_audience")
    val tone = body.text("tone")
    val count = (body.get("days")?.asInt ?: 7).coerceIn(1, 60)
    val key = listOf(goal, platform, field, audience, tone, count).joinToString("|")
    val variant = if (regenerate) plannerVariants.merge(key, 1, Int::plus)!! else 0
    val days = (1..count).map { day ->
        val (tool, format, action) = plannerSteps[(day - 1 + variant) % plannerSteps.size]
        val topic = "${plannerIdeas[(day - 1 + variant * 3) % plannerIdeas.size]} $field"
        mapOf(
            "day" to day,
            "title" to "$format: $topic",
            "description" to "برای $audience با هدف $goal، با لحن $tone در $platform.",
            "format" to format,
            "topic" to topic,
            "prompt" to "یک $format با لحن $tone درباره «$topic» برای $audience در $platform بساز؛ هدف: $goal.",
            "tool" to tool,
            "action_title" to action,
            "best_time" to plannerTimes[(day + variant) % plannerTimes.size],
        )
    }
    return ok(
        mapOf(
            "success" to true,
            "title" to "برنامه رشد $count روزه $field",
            "subtitle" to "$goal در $platform برای $audience",
            "goal" to goal,
            "platform" to platform,
            "duration_days" to count,
            "current_day" to 1,
            "progress_percent" to 0,
            "days" to days,
            "source" to "stub",
            "generated_at" to Instant.now().toString(),
            "message" to if (regenerate) "نسخه تازه برنامه رشد ساخته شد." else "برنامه رشد $count روزه ساخته شد.",
        )
    )
}
