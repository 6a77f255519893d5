package com.meldavel.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File

/**
 * Draws the activity's window into a PNG under the folder given by -Dscreenshots (target/screenshots).
 */
object Screenshots {
    fun save(activity: Activity, name: String) {
        val folder = File(System.getProperty("screenshots") ?: "target/screenshots").apply { mkdirs() }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(folder, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
