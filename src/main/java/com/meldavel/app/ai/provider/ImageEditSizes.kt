/*
 * Edit size strings, given as width by height, or auto.
 */
package com.meldavel.app.ai.provider

object ImageEditSizes {
    const val SQUARE = "1024x1024"
    const val PORTRAIT = "1024x1536"
    const val LANDSCAPE = "1536x1024"
    const val AUTO = "auto"
}
