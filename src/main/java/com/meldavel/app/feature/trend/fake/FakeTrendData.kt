/*
 * Supplies a fixed, in-memory list of five Trend records with Persian text, built without any
 * network or storage access.
 */
package com.meldavel.app.feature.trend.fake

import com.meldavel.app.feature.trend.model.Difficulty
import com.meldavel.app.feature.trend.model.Platform
import com.meldavel.app.feature.trend.model.Trend

/**
 * As a singleton object, the list is built once on first access and shared by every caller.
 */
object FakeTrendData {
    /**
     * Arguments are positional, so they must follow Trend's order: id, title, platform,
     * viralScore, growth, difficulty, category, aiReason. Ids run 1 to 5, viral scores 88 to 97
     * and growth 27 to 58, and no entry uses HARD.
     */
    val trends = listOf(
        Trend(
            1,
            "قبل و بعد",
            Platform.INSTAGRAM,
            95,
            42,
            Difficulty.EASY,
            "ریلز",
            "فرمت قبل و بعد هنوز نرخ نگه‌داشتن بسیار بالایی دارد."
        ),
        Trend(
            2,
            "پشت صحنه کسب‌وکار",
            Platform.INSTAGRAM,
            91,
            35,
            Difficulty.MEDIUM,
            "استوری",
            "نمایش پشت صحنه باعث افزایش اعتماد و تعامل کاربران می‌شود."
        ),
        Trend(
            3,
            "اشتباهات رایج",
            Platform.INSTAGRAM,
            89,
            30,
            Difficulty.EASY,
            "پست آموزشی",
            "کاربران محتوای آموزشی کوتاه را بیشتر ذخیره و برای دیگران ارسال می‌کنند."
        ),
        Trend(
            4,
            "ترفند ۳۰ ثانیه‌ای",
            Platform.TIKTOK,
            97,
            58,
            Difficulty.MEDIUM,
            "ویدئو کوتاه",
            "ویدئوهای کمتر از ۳۰ ثانیه بیشترین نرخ تکمیل مشاهده را دارند."
        ),
        Trend(
            5,
            "خبر فوری",
            Platform.TELEGRAM,
            88,
            27,
            Difficulty.EASY,
            "کانال تلگرام",
            "انتشار سریع موضوعات داغ باعث افزایش بازدید و اشتراک‌گذاری می‌شود."
        )
    )
}
