// Stand-in for the trend finder's backend: trends built from the request's query, platform and
// category, stable for one request and new after a forced refresh.
package com.meldavel.stub.backend

import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

/** How many forced refreshes each search had; each one gives a new set. */
private val trendRounds = ConcurrentHashMap<String, Int>()

private val trendFormats = mapOf(
    "اینستاگرام" to listOf("ریلز", "پست اسلایدی", "استوری"),
    "تیک‌تاک" to listOf("ویدئو کوتاه", "دوئت", "لایو"),
    "تلگرام" to listOf("پست کانال", "نظرسنجی", "ویس"),
    "یوتیوب" to listOf("شورتز", "ویدئو آموزشی"),
)
private val trendSubjects = mapOf(
    "آموزشی" to "یادگیری سریع", "کسب‌وکار" to "فروش آنلاین", "سرگرمی" to "طنز روزمره",
    "سبک زندگی" to "روتین صبح", "فناوری" to "هوش مصنوعی",
)
private val trendIdeas = listOf(
    "چالش ۷ روزه", "قبل و بعد", "اشتباهات رایج", "پشت صحنه", "ترفند ۳۰ ثانیه‌ای", "سوال و جواب",
    "تجربه واقعی", "مقایسه", "باورهای غلط", "روتین روزانه", "آنباکسینگ", "خلاصه خبر",
)
private val trendLevels = listOf("کم", "متوسط", "زیاد")
private val trendTimes = listOf("۱۲:۰۰ تا ۱۴:۰۰", "۱۹:۰۰ تا ۲۱:۰۰", "۲۱:۰۰ تا ۲۳:۰۰")

fun StubBackend.trendRoutes() {
    route("POST", "api/trends/search") { call ->
        if (!call.hasAppToken()) return@route fail(401, "دسترسی اپ تأیید نشد.")
        val body = call.json()
        val query = body.text("query")
        val platform = body.text("platform")
        val category = body.text("category").ifBlank { "همه" }
        val formats = trendFormats[platform]
            ?: return@route ok(mapOf("success" to false, "items" to emptyList<Any>(), "message" to "پلتفرم «$platform» پشتیبانی نمی‌شود."))
        val count = (body.get("count")?.asInt ?: 8).coerceIn(1, 30)
        val key = "$query|$platform|$category"
        val round = if (body.get("force_refresh")?.asBoolean == true) trendRounds.merge(key, 1, Int::plus)!! else trendRounds.getOrDefault(key, 0)
        val random = Random(key.hashCode() * 31 + round)
        val ideas = trendIdeas.shuffled(random)
        val items = (0 until count).map { index ->
            val itemCategory = if (category == "همه") trendSubjects.keys.random(random) else category
            val subject = query.ifBlank { trendSubjects[itemCategory] ?: itemCategory }
            val idea = ideas[index % ideas.size]
            val format = formats[random.nextInt(formats.size)]
            val growth = 10 + random.nextInt(90)
            val score = 55 + random.nextInt(45)
            val competition = random.nextInt(trendLevels.size)
            mapOf(
                "id" to "${key.hashCode()}-$round-$index",
                "platform" to platform,
                "category" to itemCategory,
                "title" to "$idea $subject",
                "format" to format,
                "growth_percent" to growth,
                "score" to score,
                "competition" to trendLevels[competition],
                "best_time" to trendTimes[random.nextInt(trendTimes.size)],
                "description" to "$idea با محور «$subject» در قالب $format.",
                "keywords" to (subject.split(" ") + idea + format).distinct().take(5),
                "status" to if (growth >= 60) "داغ" else "در حال رشد",
                "opportunity_score" to (score - competition * 10 + growth / 5).coerceIn(0, 100),
                "remaining_days" to 3 + random.nextInt(12),
                "ai_reason" to "جستجوی «$subject» در $platform ${growth}٪ رشد داشته و رقابت آن ${trendLevels[competition]} است.",
            )
        }
        ok(mapOf("success" to true, "items" to items, "source" to "stub", "query" to query, "platform" to platform))
    }
}
