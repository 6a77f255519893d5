/*
 * Produces Persian social-media text suggestions by filling a topic into fixed string templates,
 * with no model or network call. Callers pass a topic and a ContentType to generate, which cleans
 * the topic and routes it to one private generator per type. Each generator returns a list of
 * fixed length. Only the caption generator also reads ProjectRepository's current project, so its
 * output changes with whichever project is current when it is called.
 */
package com.meldavel.app.ai.engine

import com.meldavel.app.feature.project.repository.ProjectRepository

object ContentEngine {
    
    // Builds template-based content suggestions for the given topic and content type
    fun generate(topic: String, type: ContentType): List<String> {
        // A blank or whitespace-only topic becomes a fixed default topic, so templates never embed
        // an empty string; for example, "  ads " becomes "ads".
        val cleanTopic = topic.trim().ifEmpty { "رشد پیج" }
        val currentProject = ProjectRepository.getCurrentProject()
        
        // The when is exhaustive over ContentType without an else branch, so adding an enum
        // constant will not compile until a matching generator branch is added here.
        return when (type) {
            ContentType.HOOK -> generateHooks(cleanTopic)
            ContentType.HASHTAG -> generateHashtags(cleanTopic)
            ContentType.CTA -> generateCtas(cleanTopic)
            ContentType.IDEA -> generateIdeas(cleanTopic)
            ContentType.CAPTION -> generateCaptions(cleanTopic)
            ContentType.BIO -> generateBios(cleanTopic)
            ContentType.REEL_SCRIPT -> generateReelScripts(cleanTopic)
            ContentType.CAROUSEL -> generateCarouselIdeas(cleanTopic)
        }
    }

    private fun generateCaptions(topic: String): List<String> {
        // Reads the project again on each call instead of using the value fetched in generate, so
        // the captions take niche, audience, goal, platform and name from the project current at
        // this moment.
        val p = ProjectRepository.getCurrentProject()
        return listOf(
            "${p.niche} برای مخاطبان ${p.targetAudience} فقط تولید محتوا نیست؛ یک مسیر جدی برای ${p.goal} است.",
            "اگر در ${p.platform} فعالیت می‌کنی و هدفت ${p.goal} است، محتوای مرتبط با $topic می‌تواند تعامل بیشتری ایجاد کند.",
            "برای برند ${p.name}، موضوع $topic می‌تواند به اعتمادسازی، جذب مخاطب و رشد پایدار کمک کند."
        )
    }

    private fun generateHooks(topic: String): List<String> {
        return listOf(
            "اگر هنوز در $topic نتیجه نمی‌گیری، احتمالاً این اشتباه را انجام می‌دهی.",
            "قبل از اینکه سراغ $topic بروی، این نکته را بدان.",
            "۳ راز مهم درباره $topic که بیشتر افراد نادیده می‌گیرند.",
            "چرا بعضی‌ها در $topic سریع‌تر رشد می‌کنند؟",
            "این روش ساده می‌تواند نتیجه تو در $topic را چند برابر کند."
        )
    }

    private fun generateHashtags(topic: String): List<String> {
        return listOf(
            "#${topic.replace(" ", "_")}",
            "#رشد_پیج", "#تولید_محتوا", "#بازاریابی_دیجیتال",
            "#اینستاگرام", "#کسب_و_کار", "#محتوای_آموزشی",
            "#ترفند_رشد", "#سوشال_مدیا", "#MeldaVel"
        )
    }

    private fun generateCtas(topic: String): List<String> {
        return listOf(
            "اگر این نکته درباره $topic برایت مفید بود، ذخیره‌اش کن.",
            "نظرت درباره $topic چیه؟ برام کامنت کن.",
            "برای دیدن ایده‌های بیشتر درباره $topic، صفحه را دنبال کن.",
            "این پست را برای کسی بفرست که به $topic علاقه دارد."
        )
    }

    private fun generateIdeas(topic: String): List<String> {
        return listOf(
            "۵ اشتباه رایج در $topic",
            "قبل و بعد از اجرای یک استراتژی درست برای $topic",
            "راهنمای سریع شروع $topic برای مبتدی‌ها",
            "چک‌لیست روزانه برای بهتر شدن در $topic",
            "یک تجربه واقعی درباره $topic و نتیجه آن"
        )
    }

    private fun generateBios(topic: String): List<String> {
        return listOf(
            "کمک به رشد بهتر در $topic | ایده، آموزش و استراتژی روزانه",
            "اینجا درباره $topic یاد می‌گیری، اجرا می‌کنی و رشد می‌کنی.",
            "محتوای کاربردی برای کسانی که می‌خواهند در $topic جدی‌تر رشد کنند."
        )
    }

    private fun generateReelScripts(topic: String): List<String> {
        // Each entry is a single string whose opening, body and ending parts are separated by
        // newline characters.
        return listOf(
            "شروع: اگر در $topic نتیجه نمی‌گیری، این ویدیو برای توست.\nبدنه: ۳ اشتباه اصلی را توضیح بده.\nپایان: برای چک‌لیست کامل، پست را ذخیره کن.",
            "شروع: بیشتر افراد در $topic از جای اشتباه شروع می‌کنند.\nبدنه: راه درست را مرحله‌به‌مرحله بگو.\nپایان: اگر مفید بود، برای دوستت بفرست."
        )
    }

    private fun generateCarouselIdeas(topic: String): List<String> {
        // Each entry lists slides as newline-separated lines, and the topic appears only in the
        // first slide.
        return listOf(
            "اسلاید ۱: بزرگ‌ترین اشتباه در $topic\nاسلاید ۲: چرا این اشتباه مهم است\nاسلاید ۳: راه‌حل ساده\nاسلاید ۴: مثال واقعی\nاسلاید ۵: CTA",
            "اسلاید ۱: ۵ نکته مهم درباره $topic\nاسلاید ۲ تا ۶: هر نکته با توضیح کوتاه\nاسلاید ۷: جمع‌بندی و دعوت به ذخیره"
        )
    }
}
