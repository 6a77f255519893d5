// Stand-in for the backend's video renderer, which isn't rebuilt here: it checks the scenes and
// writes a file listing them.
package com.meldavel.stub.backend

import java.net.HttpURLConnection
import java.net.URL

/**
 * Video rendering. A renderer isn't rebuilt here: the stub checks the scenes and writes a file
 * listing them, whose URL it answers with the summed duration and scene count.
 */
fun StubBackend.videoRoutes() {
    route("POST", "api/video/render") { call ->
        if (!call.hasAppToken()) return@route fail(401, "توکن برنامه معتبر نیست.")
        val body = call.json()
        val scenes = body.getAsJsonArray("scenes")?.map { it.asJsonObject }.orEmpty()
        if (scenes.isEmpty()) return@route fail(422, "حداقل یک صحنه لازم است.")
        scenes.forEachIndexed { index, scene ->
            val url = scene.get("image_url")?.asString.orEmpty()
            val duration = scene.get("duration_seconds")?.asDouble ?: 0.0
            if (duration <= 0) return@route fail(422, "مدت صحنه ${index + 1} باید بیشتر از صفر باشد.")
            if (!fetchable(url)) return@route fail(422, "تصویر صحنه ${index + 1} در دسترس نیست.")
        }
        val total = scenes.sumOf { it.get("duration_seconds").asDouble }
        val listing = buildString {
            appendLine("title: ${body.get("title")?.asString.orEmpty()}")
            appendLine("size: ${body.get("width")?.asInt ?: 1080}x${body.get("height")?.asInt ?: 1920} @ ${body.get("fps")?.asInt ?: 30} fps")
            scenes.forEach { appendLine("scene ${it.get("scene_number")?.asInt}: ${it.get("image_url").asString} (${it.get("duration_seconds").asDouble} s)") }
        }
        val url = saveFile("txt", "text/plain; charset=utf-8", listing.toByteArray())
        ok(mapOf(
            "success" to true, "video_url" to url, "filename" to url.substringAfterLast('/'),
            "duration_seconds" to total, "scene_count" to scenes.size, "message" to "ویدیو آماده شد",
        ))
    }
}

private fun fetchable(url: String): Boolean = runCatching {
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.connectTimeout = 5_000
    connection.readTimeout = 5_000
    connection.responseCode in 200..299
}.getOrDefault(false)
