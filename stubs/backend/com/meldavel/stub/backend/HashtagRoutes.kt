// Stand-in for the backend's hashtag generator: tags built from the request's topic, content type
// and competition level.
package com.meldavel.stub.backend

/** POST api/hashtags with the app token. */
fun StubBackend.hashtagRoutes() {
    route("POST", "api/hashtags") { call ->
        val body = call.json()
        if (!call.hasAppToken()) return@route fail(401, "توکن دسترسی برنامه معتبر نیست.")
        val topic = body.get("topic")?.asString.orEmpty()
        val tags = hashtagsFor(
            topic,
            body.get("content_type")?.asString.orEmpty(),
            body.get("competition")?.asString.orEmpty(),
            (body.get("count")?.asInt ?: 20).coerceIn(1, 30),
        )
        if (tags.isEmpty()) ok(mapOf("success" to false, "hashtags" to tags, "message" to "موضوعی برای ساخت هشتگ پیدا نشد."))
        else ok(mapOf("success" to true, "hashtags" to tags, "source" to "stub"))
    }
}

/**
 * count distinct `#` tags from the topic's words and the content type; low competition gets
 * narrow long-tail words, high competition broad popular ones. No words, no tags.
 */
internal fun hashtagsFor(topic: String, type: String, competition: String, count: Int): List<String> {
    val words = Regex("[\\p{L}\\p{N}]+").findAll(topic).map { it.value }.toList()
    if (words.isEmpty()) return emptyList()
    val base = words.joinToString("_")
    val kind = type.trim().replace(Regex("\\s+"), "_").ifBlank { "محتوا" }
    val modifiers = when (competition.trim()) {
        "کم" -> listOf("قدم_به_قدم", "برای_مبتدی", "تجربه_شخصی", "نکته_کاربردی", "چک_لیست", "در_خانه", "ارزان", "سریع")
        "زیاد" -> listOf("ایران", "اینستاگرام", "اکسپلور", "ترند", "وایرال", "محبوب", "برتر", "روز")
        else -> listOf("آموزش", "ترفند", "ایده", "راهنما", "کاربردی", "حرفه_ای", "جدید", "خلاق")
    }
    return (sequenceOf(base, "${base}_$kind") + words.asSequence() +
        modifiers.asSequence().map { "${base}_$it" } + modifiers.asSequence().map { "${kind}_$it" } +
        generateSequence(1) { it + 1 }.map { "${base}_$it" })
        .map { "#$it" }
        .distinct()
        .take(count)
        .toList()
}
