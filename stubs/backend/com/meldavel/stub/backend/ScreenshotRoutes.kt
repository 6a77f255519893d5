// Stand-in for the backend's reading of Analytics screenshots: an answer computed from the uploaded
// images themselves.
package com.meldavel.stub.backend

import java.io.ByteArrayInputStream
import javax.imageio.ImageIO

/**
 * The coach's reading of Analytics screenshots. What no served package can do gets a plain
 * stand-in: the answer is computed from the uploaded images themselves (count, sizes, colours).
 */
fun StubBackend.screenshotRoutes() {
    route("POST", "api/analytics/screenshots") { call ->
        if (!call.hasAppToken()) return@route fail(401, "توکن برنامه معتبر نیست.")
        val images = Multipart.parseAll(call.header("Content-Type").orEmpty(), call.bodyBytes)
            .filter { it.name == "images" }
            .mapNotNull { part -> runCatching { ImageIO.read(ByteArrayInputStream(part.bytes)) }.getOrNull() }
        if (images.isEmpty()) return@route fail(422, "هیچ تصویر قابل خواندنی ارسال نشد.")
        val readings = images.mapIndexed { index, image ->
            var light = 0L
            var samples = 0
            val step = maxOf(1, minOf(image.width, image.height) / 32)
            for (x in 0 until image.width step step) {
                for (y in 0 until image.height step step) {
                    val rgb = image.getRGB(x, y)
                    light += ((rgb shr 16 and 255) + (rgb shr 8 and 255) + (rgb and 255)) / 3
                    samples++
                }
            }
            Triple(index + 1, "${image.width}×${image.height}", (light * 100 / (255L * samples)).toInt())
        }
        val brightest = readings.maxBy { it.third }
        val darkest = readings.minBy { it.third }
        val hour = 18 + readings.sumOf { it.third } % 5
        ok(mapOf(
            "success" to true,
            "strengths" to listOf(
                "${images.size} اسکرین‌شات خوانده شد؛ روشن‌ترین، شماره ${brightest.first} (${brightest.second}) با روشنایی ${brightest.third}٪ بیشترین داده را نشان می‌دهد.",
            ),
            "problems" to listOf(
                "اسکرین‌شات شماره ${darkest.first} (${darkest.second}) با روشنایی ${darkest.third}٪ کم‌داده‌ترین بخش را نشان می‌دهد؛ روی همین بخش کار کن.",
            ),
            "best_time" to "$hour:00",
            "weekly_plan" to (1..7).map { day ->
                val reading = readings[(day - 1) % readings.size]
                "روز $day: محتوایی بر پایه اسکرین‌شات ${reading.first} (${reading.second})"
            },
        ))
    }
}
