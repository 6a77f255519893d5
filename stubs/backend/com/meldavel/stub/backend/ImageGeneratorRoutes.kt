// Stand-in for the image-generation service (POST v1/image/generate), which can't be had here: it
// draws a plain PNG whose size follows the requested aspect ratio (long side 1024 px) and whose
// colours come from the prompt and the style, and serves it under /files.
package com.meldavel.stub.backend

import java.awt.Color
import java.awt.GradientPaint
import java.awt.image.BufferedImage
import java.util.UUID

fun StubBackend.imageGeneratorRoutes() {
    route("POST", "v1/image/generate") { call ->
        if (!call.hasAppToken()) return@route fail(401, "توکن دسترسی اپ معتبر نیست.")
        val body = call.json()
        fun field(name: String, default: String) = body.text(name).ifEmpty { default }
        val prompt = field("prompt", "")
        if (prompt.length < 3) return@route fail(422, "پرامپت ساخت تصویر باید دست‌کم سه حرف باشد.")
        val ratio = field("aspect_ratio", "4:5")
        val (w, h) = aspectOf(ratio)
        val width = if (w >= h) 1024 else 1024 * w / h
        val height = if (w >= h) 1024 * h / w else 1024
        val style = field("style", "تبلیغاتی")
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            paint = GradientPaint(0f, 0f, Color(prompt.hashCode() and 0xFFFFFF), width.toFloat(), height.toFloat(), Color(style.hashCode() and 0xFFFFFF))
            fillRect(0, 0, width, height)
            dispose()
        }
        ok(
            mapOf(
                "success" to true,
                "image_url" to saveImage(image, "png", "image/png"),
                "filename" to "ai-image-${UUID.randomUUID().toString().take(8)}.png",
                "model" to "stub-image",
                "size" to "${width}x$height",
                "aspect_ratio" to ratio,
                "quality" to field("quality", "medium"),
                "output_format" to "png",
                "source" to "stub",
                "message" to "تصویر با سبک «$style» ساخته شد.",
            )
        )
    }
}
