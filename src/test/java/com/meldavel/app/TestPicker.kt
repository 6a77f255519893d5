/*
 * Lets Compose tests run code that launches an activity for a result without any system UI.
 * Provide swaps in a registry whose launches answer at once with a file Uri. Files are handed out
 * in turn and wrap around, and png creates such files.
 */
package com.meldavel.app

import android.net.Uri
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.app.ActivityOptionsCompat
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * Stands in for the system picker: each launch answers with the next of the given files.
 */
class TestPicker(private val files: List<File>) {
    private var next = 0
    private val owner = object : ActivityResultRegistryOwner {
        override val activityResultRegistry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                // dispatchResult hands the Uri to the callback as it is, without the contract's
                // parseResult. With files a and b, three launches get a, b, a. An empty list makes
                // % divide by zero and throw.
                dispatchResult(requestCode, Uri.fromFile(files[next++ % files.size]))
            }
        }
    }

    @Composable
    fun Provide(content: @Composable () -> Unit) {
        CompositionLocalProvider(LocalActivityResultRegistryOwner provides owner, content = content)
    }

    companion object {
        /** A real PNG file of the given size and colour. */
        fun png(folder: File, name: String, width: Int, height: Int, color: Color): File {
            val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply { this.color = color; fillRect(0, 0, width, height); dispose() }
            return File(folder, name).also { ImageIO.write(image, "png", it) }
        }
    }
}
