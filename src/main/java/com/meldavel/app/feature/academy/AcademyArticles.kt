package com.meldavel.app.feature.academy

/** The guides shipped with the app. */
internal val academyArticles = listOf(
    InstagramGuideArticle(
        id = "community_guidelines",
        title = "رهنمودهای انجمن اینستاگرام",
        summary = "چه محتوایی در اینستاگرام مجاز است و چه چیزی حذف می‌شود.",
        category = GuideCategory.RULES,
        updatedLabel = "به‌روز شده در ۱۴۰۴",
        sourceLabel = "رهنمودهای انجمن اینستاگرام",
        isImportant = true,
        content = listOf(
            "فقط محتوایی را منتشر کن که خودت ساخته‌ای یا حق انتشارش را داری.",
            "محتوای خشونت‌آمیز، نفرت‌پراکنی، آزار و قلدری، برهنگی و تبلیغ کالاهای غیرقانونی حذف می‌شود.",
            "جعل هویت، اسپم و فریب مخاطب برای گرفتن لایک یا فالو هم خلاف قوانین است."
        ),
        allowedExamples = listOf("آموزش و تجربه شخصی", "نقد محترمانه یک محصول", "عکس و ویدیوی ساخت خودت"),
        prohibitedExamples = listOf("توهین به گروهی از مردم", "خرید و فروش فالوور و لایک", "انتشار اطلاعات شخصی دیگران"),
        consequences = listOf("حذف پست یا استوری", "محدود شدن نمایش در اکسپلور", "غیرفعال شدن حساب در تخلف تکراری"),
        appealGuide = "از بخش «وضعیت حساب» در تنظیمات، روی محتوای حذف‌شده بزن و «درخواست بررسی دوباره» را انتخاب کن."
    ),
    InstagramGuideArticle(
        id = "copyright_music",
        title = "کپی‌رایت و استفاده از موسیقی",
        summary = "استفاده از آهنگ، فیلم و عکس دیگران چه زمانی مشکل‌ساز می‌شود.",
        category = GuideCategory.COPYRIGHT,
        updatedLabel = "به‌روز شده در ۱۴۰۴",
        sourceLabel = "مرکز راهنمای اینستاگرام: مالکیت معنوی",
        content = listOf(
            "موسیقی کتابخانه اینستاگرام را می‌توانی در ریلز و استوری استفاده کنی، اما پخش آهنگ کامل از منبع دیگر ممکن است بی‌صدا یا حذف شود.",
            "بازنشر ویدیو یا عکس دیگران بدون اجازه، حتی با ذکر منبع، نقض کپی‌رایت حساب می‌شود."
        ),
        allowedExamples = listOf("آهنگ‌های کتابخانه ریلز", "محتوای خودت", "محتوای دیگران با اجازه کتبی"),
        prohibitedExamples = listOf("بازنشر ویدیوی دیگران بدون اجازه", "پخش کامل فیلم یا مسابقه ورزشی"),
        consequences = listOf("بی‌صدا شدن ویدیو", "حذف محتوا", "محدودیت قابلیت‌ها در تخلف تکراری"),
        appealGuide = "اگر حق استفاده داشتی، از اعلان حذف محتوا گزینه اعتراض را بزن و مدرک اجازه را توضیح بده."
    ),
    InstagramGuideArticle(
        id = "branded_content",
        title = "قوانین تبلیغات و فروش",
        summary = "تبلیغ پولی را چطور اعلام کنی و فروش چه کالاهایی ممنوع است.",
        category = GuideCategory.BUSINESS,
        updatedLabel = "به‌روز شده در ۱۴۰۴",
        sourceLabel = "سیاست محتوای برندشده و قوانین تجارت",
        isNew = true,
        content = listOf(
            "برای محتوای تبلیغاتی پولی از برچسب «همکاری تبلیغاتی» (Paid partnership) استفاده کن تا مخاطب بداند.",
            "فروش دارو، سلاح، حیوانات زنده و کالاهای تقلبی در اینستاگرام ممنوع است."
        ),
        allowedExamples = listOf("معرفی محصول با برچسب همکاری تبلیغاتی", "فروش محصول ساخت خودت"),
        prohibitedExamples = listOf("تبلیغ پنهان بدون برچسب", "فروش کالای تقلبی یا دارو"),
        consequences = listOf("حذف پست تبلیغاتی", "از دست رفتن دسترسی به ابزارهای کسب‌وکار"),
        appealGuide = "از بخش «وضعیت حساب» درخواست بررسی دوباره بده و توضیح بده محتوا چه چیزی را معرفی می‌کند."
    ),
    InstagramGuideArticle(
        id = "account_restrictions",
        title = "محدودیت حساب و راه اعتراض",
        summary = "چرا حساب محدود می‌شود و چطور محدودیت را برطرف کنی.",
        category = GuideCategory.RESTRICTIONS,
        updatedLabel = "به‌روز شده در ۱۴۰۴",
        sourceLabel = "مرکز راهنمای اینستاگرام: وضعیت حساب",
        isImportant = true,
        content = listOf(
            "فعالیت غیرعادی مثل فالو و آنفالو پشت سر هم، کامنت تکراری یا استفاده از اپ‌های افزایش فالوور باعث محدودیت موقت می‌شود.",
            "در «وضعیت حساب» می‌بینی کدام محتوا یا فعالیت باعث محدودیت شده و آیا حساب در اکسپلور پیشنهاد می‌شود."
        ),
        allowedExamples = listOf("فعالیت طبیعی و منظم", "پاسخ دستی به کامنت‌ها"),
        prohibitedExamples = listOf("ربات و اپ‌های افزایش فالوور", "ارسال پیام تکراری به تعداد زیاد"),
        consequences = listOf("محدودیت موقت لایک، کامنت یا فالو", "حذف از پیشنهادهای اکسپلور", "تعلیق حساب"),
        appealGuide = "تنظیمات › وضعیت حساب را باز کن، مورد محدودیت را انتخاب کن و اگر اشتباه است «مخالفم» را بزن."
    ),
    InstagramGuideArticle(
        id = "two_factor",
        title = "فعال کردن تأیید دومرحله‌ای",
        summary = "با چند قدم ساده، ورود دیگران به حسابت را سخت کن.",
        category = GuideCategory.SECURITY,
        updatedLabel = "به‌روز شده در ۱۴۰۴",
        sourceLabel = "مرکز حساب‌های متا",
        content = listOf(
            "به تنظیمات › مرکز حساب‌ها › رمز عبور و امنیت › تأیید دومرحله‌ای برو.",
            "برنامه احراز هویت یا پیامک را انتخاب کن و کدهای پشتیبان را جایی امن نگه دار.",
            "هیچ‌وقت کد ورود را برای کسی که خودش را پشتیبانی اینستاگرام معرفی می‌کند نفرست."
        ),
        allowedExamples = emptyList(),
        prohibitedExamples = emptyList(),
        consequences = emptyList(),
        appealGuide = "اگر حساب هک شد، در صفحه ورود «کمک بیشتر» را بزن و مراحل بازیابی را دنبال کن.",
        kind = ArticleKind.TUTORIAL
    ),
    InstagramGuideArticle(
        id = "reels_basics",
        title = "ساخت ریلز از صفر",
        summary = "ضبط، برش، موسیقی و کاور ریلز در چند قدم.",
        category = GuideCategory.REELS,
        updatedLabel = "به‌روز شده در ۱۴۰۴",
        sourceLabel = "مرکز راهنمای اینستاگرام: ریلز",
        content = listOf(
            "دکمه + را بزن و ریلز را انتخاب کن؛ می‌توانی چند کلیپ ضبط کنی یا از گالری بیاوری.",
            "در سه ثانیه اول موضوع را بگو، زیرنویس بگذار و یک کاور خوانا انتخاب کن."
        ),
        allowedExamples = emptyList(),
        prohibitedExamples = emptyList(),
        consequences = emptyList(),
        appealGuide = "",
        kind = ArticleKind.TUTORIAL
    ),
    InstagramGuideArticle(
        id = "story_stickers",
        title = "استیکرهای تعاملی استوری",
        summary = "نظرسنجی، سؤال و شمارش معکوس برای گرم نگه داشتن مخاطب.",
        category = GuideCategory.STORIES,
        updatedLabel = "به‌روز شده در ۱۴۰۴",
        sourceLabel = "مرکز راهنمای اینستاگرام: استوری",
        isNew = true,
        content = listOf(
            "در ویرایش استوری روی آیکن استیکر بزن و نظرسنجی، سؤال یا آزمونک را انتخاب کن.",
            "پاسخ‌ها را در فهرست بینندگان استوری می‌بینی و می‌توانی آن‌ها را دوباره در استوری بگذاری."
        ),
        allowedExamples = emptyList(),
        prohibitedExamples = emptyList(),
        consequences = emptyList(),
        appealGuide = "",
        kind = ArticleKind.TUTORIAL
    ),
    InstagramGuideArticle(
        id = "reading_insights",
        title = "خواندن آمار حساب حرفه‌ای",
        summary = "دسترسی، تعامل و فالوورها را کجا ببینی و چطور تفسیر کنی.",
        category = GuideCategory.INSIGHTS,
        updatedLabel = "به‌روز شده در ۱۴۰۴",
        sourceLabel = "مرکز راهنمای اینستاگرام: آمار",
        content = listOf(
            "آمار فقط برای حساب حرفه‌ای (سازنده یا کسب‌وکار) فعال است: از پروفایل «داشبورد حرفه‌ای» را باز کن.",
            "ذخیره و اشتراک‌گذاری نشان می‌دهد محتوا ارزش نگه داشتن داشته؛ ساعت فعالیت فالوورها بهترین زمان انتشار را نشان می‌دهد."
        ),
        allowedExamples = emptyList(),
        prohibitedExamples = emptyList(),
        consequences = emptyList(),
        appealGuide = "",
        kind = ArticleKind.TUTORIAL
    )
)
