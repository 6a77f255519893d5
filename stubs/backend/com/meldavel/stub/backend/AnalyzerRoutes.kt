// Stand-in for the backend's Instagram page analysis (V5 and the older analysis) and for the
// dashboard the backend builds from an analysed page. No Instagram data is fetched: every count,
// score, audit, recommendation and plan is derived from the username (stable for one name,
// different between names). Rules: a name that isn't a valid Instagram name (1 to 30 letters,
// digits, "." or "_", not starting or ending with ".", no "..") answers 422; a name starting with
// "missing" stands for a page that doesn't exist and answers 404; the dashboard of a page the stub
// never analysed answers 404.
package com.meldavel.stub.backend

import com.google.gson.JsonObject
import java.util.Locale
import java.util.Random
import java.util.concurrent.ConcurrentHashMap

private val validPageName = Regex("^(?!\\.)(?!.*\\.\\.)(?!.*\\.$)[a-z0-9._]{1,30}$")
private val analysedPages = ConcurrentHashMap<String, Page>()
private val pageTopics = listOf(
    "آشپزی خانگی", "آموزش زبان انگلیسی", "فروشگاه لباس", "تناسب اندام", "عکاسی با موبایل",
    "سفر و گردشگری", "آرایش و زیبایی", "کسب‌وکار آنلاین",
)

private class Metric(val key: String, val title: String, val score: Int, val tip: String)

private class Audit(val key: String, val title: String, val goal: String, val actionKey: String, val score: Int, val metrics: List<Metric>) {
    val summary = "امتیاز $title: $score از ۱۰۰؛ نقطه قوت: ${metrics.maxBy { it.score }.title}، نیازمند بهبود: ${metrics.minBy { it.score }.title}."
}

/** Everything the stub knows about one page, computed from its name. */
private class Page(val username: String) {
    private val random = Random(username.hashCode().toLong())
    val topic = pageTopics[random.nextInt(pageTopics.size)]
    val fullName = username.split('.', '_').filter { it.isNotBlank() }.joinToString(" ") { it.replaceFirstChar(Char::uppercase) }
    val followers = 300 + random.nextInt(90_000)
    val following = 50 + random.nextInt(1_500)
    val media = 8 + random.nextInt(600)
    val publishHour = 17 + random.nextInt(6)
    private fun section(key: String, title: String, goal: String, actionKey: String, vararg metrics: Pair<String, String>): Audit {
        val base = 30 + random.nextInt(66)
        return Audit(key, title, goal, actionKey, base, metrics.mapIndexed { index, (metricTitle, tip) ->
            Metric("${key}_${index + 1}", metricTitle, (base + random.nextInt(21) - 10).coerceIn(0, 100), tip)
        })
    }
    val audits = listOf(
        section("profile", "پروفایل و بیو", "معرفی بهتر پیج", "profile", "بیو و معرفی" to "در خط اول بیو بگو برای چه کسی چه ارزشی می‌سازی", "عکس پروفایل" to "یک عکس واضح و هم‌رنگ با هویت پیج بگذار", "هایلایت‌ها" to "هایلایت‌ها را بر اساس سؤال‌های پرتکرار مرتب کن"),
        section("content", "محتوا", "افزایش بازدید", "content_studio", "سهم ریلز" to "هفته‌ای حداقل سه ریلز منتشر کن", "کیفیت کپشن" to "کپشن را با یک سؤال یا دعوت به اقدام تمام کن", "قدرت هوک" to "سه ثانیه اول را با یک مسئله مشخص شروع کن"),
        section("engagement", "تعامل", "افزایش تعامل", "content_studio", "نرخ تعامل" to "از مخاطب نظرش را درباره تجربه خودش بپرس", "پاسخ به کامنت‌ها" to "در ساعت اول انتشار به همه کامنت‌ها پاسخ بده", "ذخیره و اشتراک" to "محتوای چک‌لیستی و قابل ذخیره بساز"),
        section("posting", "نظم انتشار", "انتشار منظم", "planner", "تعداد انتشار در هفته" to "یک تقویم محتوایی هفتگی بچین", "نظم انتشار" to "روزهای ثابت انتشار داشته باش", "زمان انتشار" to "در ساعت $publishHour منتشر کن که مخاطب فعال‌تر است"),
        section("trend", "ترند و هشتگ", "دیده شدن در اکسپلور", "hashtag", "استفاده از ترندها" to "هر هفته یک ترند مرتبط را با موضوع خودت بازسازی کن", "هشتگ‌ها" to "هشتگ‌های تخصصی و کم‌رقابت انتخاب کن", "صدای ترند" to "برای ریلزها از صداهای ترند روز استفاده کن"),
    )
    val score = audits.sumOf { it.score } / audits.size
    val grade = when { score >= 80 -> "A"; score >= 65 -> "B"; score >= 50 -> "C"; else -> "D" }
    val level = when { score >= 80 -> "حرفه‌ای"; score >= 55 -> "در حال رشد"; else -> "تازه‌کار" }
    val weakest = audits.flatMap { audit -> audit.metrics.map { audit to it } }.sortedBy { it.second.score }.take(3)
    val hashtags = listOf("#${topic.replace(" ", "_")}", "#آموزش", "#ایده_محتوا", "#$username", "#رشد_پیج")
    val hook = listOf(
        "سه اشتباهی که همه در $topic انجام می‌دهند",
        "اگر در $topic تازه شروع کرده‌ای، این ۳۰ ثانیه را از دست نده",
        "رازی در $topic که کسی به تو نمی‌گوید",
    )[random.nextInt(3)]
    val plan = listOf(
        "ریلز آموزشی درباره $topic" to "content_studio",
        "کاروسل نکته‌های کاربردی $topic" to "content_studio",
        "استوری نظرسنجی از مخاطب" to "content_studio",
        "طراحی کاور هماهنگ برای پست‌ها" to "image_generator",
        "بازنویسی بیو و هایلایت‌ها" to "profile",
        "انتخاب هشتگ‌های تخصصی $topic" to "hashtag",
        "چیدن تقویم محتوای هفته بعد" to "planner",
    ).shuffled(random)
}

private fun Page.v5(): Map<String, Any?> = mapOf(
    "success" to true,
    "username" to username,
    "full_name" to fullName,
    "profile_picture_url" to "",
    "followers_count" to followers,
    "following_count" to following,
    "media_count" to media,
    "analyzed_media_count" to minOf(media, 12),
    "growth_score" to mapOf(
        "score" to score, "grade" to grade, "level" to level,
        "profile_score" to audits[0].score, "content_score" to audits[1].score, "engagement_score" to audits[2].score,
        "consistency_score" to audits[3].score, "trend_score" to audits[4].score,
    ),
) + audits.associate { audit ->
    "${audit.key}_audit" to mapOf(
        "key" to audit.key, "title" to audit.title, "score" to audit.score, "summary" to audit.summary,
        "metrics" to audit.metrics.map {
            mapOf(
                "key" to it.key, "title" to it.title, "score" to it.score,
                "status" to when { it.score >= 70 -> "قوی"; it.score >= 50 -> "متوسط"; else -> "ضعیف" },
                "description" to "${it.title} در پیج @$username امتیاز ${it.score} از ۱۰۰ گرفته است.",
                "recommendation" to it.tip,
            )
        },
    )
} + mapOf(
    "recommendations" to weakest.mapIndexed { index, (audit, metric) ->
        mapOf(
            "id" to metric.key, "priority" to if (index == 0) "بالا" else "متوسط", "title" to "بهبود ${metric.title}",
            "reason" to "${metric.title} در بخش ${audit.title} با امتیاز ${metric.score} از ضعیف‌ترین نقاط پیج است. ${metric.tip}.",
            "impact" to "تا ${(100 - metric.score) / 4}٪ بهبود در ${audit.goal}", "estimated_minutes" to 15 + index * 10,
            "difficulty" to if (metric.score < 40) "متوسط" else "آسان", "action_key" to audit.actionKey,
        )
    },
    // Sent out of order: the app sorts by "order".
    "next_actions" to plan.mapIndexed { index, (title, actionKey) ->
        mapOf(
            "order" to index + 1, "title" to "روز ${index + 1}: $title",
            "description" to "برای پیج @$username در حوزه $topic؛ ساعت پیشنهادی انتشار $publishHour:00.",
            "action_key" to actionKey, "xp_reward" to 10 + index * 5,
        )
    }.reversed(),
    "content_director" to mapOf(
        "topic" to topic, "content_type" to "ریلز", "goal" to weakest.first().first.goal, "hook" to hook,
        "scenario" to listOf(
            listOf("۰ تا ۳ ثانیه", "هوک", "با جمله «$hook» شروع کن.", "نمای نزدیک از صورت، بدون مقدمه", hook),
            listOf("۳ تا ۱۲ ثانیه", "طرح مسئله", "مشکل رایج مخاطب در $topic را بگو.", "نمایش اشتباه رایج", "مشکل کجاست؟"),
            listOf("۱۲ تا ۲۵ ثانیه", "راه‌حل", "سه قدم عملی و کوتاه برای حل مسئله بده.", "هر قدم با یک کات جدا", "۳ قدم ساده"),
            listOf("۲۵ تا ۳۰ ثانیه", "دعوت به اقدام", "بخواه پست را ذخیره کنند و نظرشان را بنویسند.", "اشاره به دکمه ذخیره", "ذخیره کن"),
        ).mapIndexed { index, (time, title, instruction, visual, onScreen) ->
            mapOf("order" to index + 1, "time_range" to time, "title" to title, "instruction" to instruction, "visual_direction" to visual, "on_screen_text" to onScreen)
        }.reversed(),
        "caption" to "$hook 👇\nدر این ریلز سه قدم ساده برای $topic گفتم که از همین امروز می‌توانی شروع کنی.",
        "cta" to "اگر مفید بود ذخیره کن و برای دوستت بفرست.",
        "hashtags" to hashtags,
        "publish_time" to "ساعت $publishHour:00",
        "recommendation_reason" to "${weakest.first().second.title} ضعیف‌ترین نقطه پیج است و این ریلز مستقیم روی آن کار می‌کند.",
        "predicted_growth" to "+${5 + (100 - score) / 5}٪ بازدید در هفته",
        "plan_b" to "اگر فرصت ضبط ویدیو نداری، همین سناریو را به یک کاروسل ۵ اسلایدی تبدیل کن.",
        "after_publish_actions" to listOf("در ساعت اول به کامنت‌ها پاسخ بده", "ریلز را در استوری بازنشر کن", "بعد از ۲۴ ساعت آمار ذخیره را بررسی کن"),
        "confidence_score" to 60 + score / 3,
        "source_signals" to audits.map { "${it.title}: ${it.score}" },
    ),
    "dashboard_data" to dashboard(0L),
    "source" to "stub",
)

/** The dashboard of an analysed page; variationId rotates its missions. */
private fun Page.dashboard(variationId: Long): Map<String, Any?> {
    val shift = Math.floorMod(variationId, plan.size.toLong()).toInt()
    return mapOf(
        "success" to true,
        "hero" to mapOf(
            "account_connected" to true, "title" to "سلام $fullName", "subtitle" to "امتیاز رشد پیج: $score ($level)",
            "recommendation" to "بهبود ${weakest.first().second.title}", "best_time" to "ساعت $publishHour:00",
            "performance_score" to score, "account_name" to fullName, "account_username" to username, "platform" to "instagram",
        ),
        "stats" to listOf(
            mapOf("key" to "followers", "title" to "دنبال‌کننده", "value" to "$followers", "description" to "دنبال‌کنندگان فعلی پیج"),
            mapOf("key" to "posts", "title" to "پست", "value" to "$media", "description" to "تعداد کل پست‌ها"),
            mapOf("key" to "engagement", "title" to "تعامل", "value" to String.format(Locale.US, "%.1f%%", audits[2].score / 12.0), "description" to audits[2].summary),
            mapOf("key" to "growth", "title" to "امتیاز رشد", "value" to "$score", "description" to "رتبه $grade"),
        ),
        "missions" to (plan.drop(shift) + plan.take(shift)).take(3).mapIndexed { index, (title, actionKey) ->
            mapOf(
                "time" to "ساعت ${publishHour - 2 + index}:00", "title" to title, "subtitle" to "برای پیج @$username",
                "priority" to if (index == 0) "بالا" else "متوسط", "topic" to topic, "hook" to hook,
                "script" to "هوک، طرح مسئله، سه قدم راه‌حل و دعوت به اقدام درباره $title", "cta" to "ذخیره کن و برای دوستت بفرست.",
                "caption" to "$title؛ نکته‌هایی که در $topic به کارت می‌آید.", "hashtags" to hashtags,
                "xp_reward" to 15 + index * 5, "action_key" to actionKey,
            )
        },
        "suggestions" to weakest.map { (audit, metric) -> mapOf("title" to "بهبود ${metric.title}", "description" to metric.tip, "priority" to if (metric.score < 50) "بالا" else "متوسط") },
        "insights" to audits.map { mapOf("title" to it.title, "description" to it.summary) },
        "quick_tools" to listOf(
            mapOf("key" to "content", "title" to "استودیو محتوا", "subtitle" to "ریلز درباره $topic", "chip" to "محتوا"),
            mapOf("key" to "trend", "title" to "ترندیاب", "subtitle" to "ترندهای $topic", "chip" to "ترند"),
            mapOf("key" to "suggestion", "title" to "بهبود ${weakest.first().second.title}", "subtitle" to weakest.first().second.tip, "chip" to "پیشنهاد"),
            mapOf("key" to "hashtag", "title" to "هشتگ‌ساز", "subtitle" to hashtags.first(), "chip" to "هشتگ"),
        ),
        "source" to "stub",
    )
}

/** The older analysis shape, from the same page facts. */
private fun Page.legacy(): Map<String, Any?> = mapOf(
    "success" to true,
    "profile" to mapOf(
        "id" to "${username.hashCode()}", "username" to username, "full_name" to fullName, "biography" to "صفحه $topic",
        "followers_count" to followers, "following_count" to following, "media_count" to media,
    ),
    "audit" to mapOf(
        "overall_score" to score, "bio_score" to audits[0].score, "content_score" to audits[1].score, "branding_score" to audits[0].score,
        "engagement_score" to audits[2].score, "consistency_score" to audits[3].score, "reels_score" to audits[4].score,
    ),
    "priority_actions" to weakest.map { (audit, metric) -> mapOf("title" to "بهبود ${metric.title}", "description" to metric.tip, "priority" to "بالا", "category" to audit.title) },
    "suggestions" to audits.map { mapOf("title" to it.title, "description" to it.summary, "priority" to "متوسط") },
    "next_best_reel" to mapOf("title" to hook, "text" to "ریلز ۳۰ ثانیه‌ای با سه قدم عملی درباره $topic", "content_type" to "ریلز"),
    "next_best_post" to mapOf("title" to "کاروسل نکته‌های $topic", "text" to "پنج اسلاید کوتاه و قابل ذخیره", "content_type" to "کاروسل"),
    "viral_analysis" to mapOf("viral_probability" to (score + audits[4].score) / 2),
    "brand_voice" to mapOf("tone" to "صمیمی", "style" to "آموزشی"),
    "audience_persona" to mapOf("primary_audience" to "علاقه‌مندان به $topic", "main_need" to "راهکار سریع و کاربردی"),
    "topic_keywords" to topic.split(" ") + "آموزش",
    "page_topic" to topic,
    "audit_version" to 10,
    "source" to "stub",
)

/** Checks the app token and the page name, then answers for the page. */
private fun Call.forPage(answer: (Page, JsonObject) -> Reply): Reply {
    if (!hasAppToken()) return fail(401, "توکن دسترسی برنامه معتبر نیست.")
    val body = json()
    val name = body.get("username")?.asString.orEmpty().trim().removePrefix("@").lowercase()
    return when {
        !validPageName.matches(name) -> fail(422, "نام کاربری اینستاگرام معتبر نیست.")
        name.startsWith("missing") -> fail(404, "پیج اینستاگرام پیدا نشد.")
        else -> answer(analysedPages[name] ?: Page(name), body)
    }
}

fun StubBackend.analyzerRoutes() {
    route("POST", "api/instagram/analyze-v5") { call ->
        call.forPage { page, _ -> analysedPages[page.username] = page; ok(page.v5()) }
    }
    route("POST", "api/instagram/analyze") { call ->
        call.forPage { page, _ -> analysedPages[page.username] = page; ok(page.legacy()) }
    }
    route("POST", "api/dashboard") { call ->
        call.forPage { page, body ->
            if (analysedPages[page.username] == null) fail(404, "این پیج هنوز تحلیل نشده است.")
            else ok(page.dashboard(body.get("variation_id")?.asLong ?: 0L))
        }
    }
}
