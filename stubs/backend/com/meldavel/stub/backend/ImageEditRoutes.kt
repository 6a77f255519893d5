// Stand-in for the backend's image-edit service, which can't be had here: it lists the presets it
// knows and edits the uploaded image with the chosen preset as a plain transform (background fill,
// contrast, centre crop, grayscale, or a tint taken from the prompt), resized to the asked size,
// and serves the result under /files.
package com.meldavel.stub.backend

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.abs

private val editPresets = linkedMapOf(
    "custom" to ("ویرایش دلخواه" to "تغییر تصویر با دستور اختصاصی"),
    "remove_background" to ("حذف پس‌زمینه" to "حذف دقیق پس‌زمینه و حفظ سوژه"),
    "enhance_quality" to ("افزایش کیفیت" to "افزایش وضوح، نور و جزئیات"),
    "remove_object" to ("حذف اشیا" to "حذف اشیای ناخواسته از تصویر"),
    "change_clothes" to ("تغییر لباس" to "تغییر لباس با حفظ چهره"),
    "poster" to ("تبدیل به پوستر" to "ساخت پوستر حرفه‌ای و مدرن"),
    "product_photo" to ("عکس محصول" to "تبدیل به عکس استودیویی محصول"),
    "portrait" to ("پرتره حرفه‌ای" to "نورپردازی و کیفیت استودیویی"),
    "social_media" to ("شبکه اجتماعی" to "بهینه‌سازی برای انتشار"),
)

/** Width / height the cropping presets cut the image to, around its centre. */
private val cropRatios = mapOf("poster" to 2.0 / 3, "product_photo" to 1.0, "portrait" to 4.0 / 5, "social_media" to 4.0 / 5)

fun StubBackend.imageEditRoutes() {
    route("GET", "api/image-edit/presets") { call ->
        if (!call.hasAppToken()) return@route fail(401, "دسترسی غیرمجاز است.")
        ok(mapOf("success" to true, "presets" to editPresets.map { (key, text) -> mapOf("key" to key, "title" to text.first, "description" to text.second) }))
    }
    route("POST", "api/image-edit") { call ->
        if (!call.hasAppToken()) return@route fail(401, "دسترسی غیرمجاز است.")
        val parts = call.parts()
        fun field(name: String) = parts[name]?.text?.trim().orEmpty()
        val source = parts["image"]?.bytes?.let { runCatching { ImageIO.read(ByteArrayInputStream(it)) }.getOrNull() }
            ?: return@route fail(422, "تصویری برای ویرایش ارسال نشد.")
        val preset = field("preset").takeIf { it in editPresets } ?: "custom"
        val prompt = field("prompt")
        if (preset == "custom" && prompt.isEmpty()) return@route fail(422, "برای ویرایش دلخواه، دستور ویرایش را بنویس.")
        var image = edited(source, preset, prompt, transparent = field("background") == "transparent")
        Regex("(\\d+)x(\\d+)").matchEntire(field("size"))?.let { size ->
            val (width, height) = size.destructured
            image = BufferedImage(width.toInt(), height.toInt(), BufferedImage.TYPE_INT_ARGB).also {
                it.createGraphics().drawImage(image, 0, 0, it.width, it.height, null)
            }
        }
        val jpeg = field("output_format") in setOf("jpeg", "jpg")
        val output = if (!jpeg) image else BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_RGB).also {
            it.createGraphics().drawImage(image, 0, 0, Color.WHITE, null)
        }
        val extension = if (jpeg) "jpg" else "png"
        ok(
            mapOf(
                "success" to true,
                "image_url" to saveImage(output, extension, if (jpeg) "image/jpeg" else "image/png"),
                "filename" to "edited-$preset-${UUID.randomUUID().toString().take(8)}.$extension",
                "model" to "stub-image-edit",
                "size" to "${image.width}x${image.height}",
                "quality" to field("quality").ifEmpty { "medium" },
                "output_format" to extension,
                "preset" to preset,
                "message" to "تصویر با «${editPresets.getValue(preset).first}» ویرایش شد.",
            )
        )
    }
}

private fun edited(source: BufferedImage, preset: String, prompt: String, transparent: Boolean): BufferedImage {
    val image = cropRatios[preset]?.let { ratio ->
        val width = minOf(source.width, (source.height * ratio).toInt()).coerceAtLeast(1)
        val height = minOf(source.height, (source.width / ratio).toInt()).coerceAtLeast(1)
        source.getSubimage((source.width - width) / 2, (source.height - height) / 2, width, height)
    } ?: source
    val out = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_ARGB)
    val corner = image.getRGB(0, 0)
    val tint = prompt.hashCode()
    for (y in 0 until image.height) for (x in 0 until image.width) {
        val pixel = image.getRGB(x, y)
        val (r, g, b) = listOf(16, 8, 0).map { pixel shr it and 0xFF }
        out.setRGB(x, y, when (preset) {
            // Pixels close to the corner's colour count as background.
            "remove_background" -> if (listOf(16, 8, 0).all { abs((pixel shr it and 0xFF) - (corner shr it and 0xFF)) < 40 }) {
                if (transparent) 0 else Color.WHITE.rgb
            } else pixel or (0xFF shl 24)
            "enhance_quality" -> rgb(r * 6 / 5 + 8, g * 6 / 5 + 8, b * 6 / 5 + 8)
            "custom" -> rgb((r + (tint shr 16 and 0xFF)) / 2, (g + (tint shr 8 and 0xFF)) / 2, (b + (tint and 0xFF)) / 2)
            "remove_object", "change_clothes" -> ((r * 30 + g * 59 + b * 11) / 100).let { rgb(it, it, it) }
            else -> pixel or (0xFF shl 24)
        })
    }
    return out
}

private fun rgb(r: Int, g: Int, b: Int) = Color(r.coerceIn(0, 255), g.coerceIn(0, 255), b.coerceIn(0, 255)).rgb
