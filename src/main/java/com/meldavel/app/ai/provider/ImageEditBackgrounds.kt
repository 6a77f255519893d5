/*
 * String constants for an image edit's background mode.
 */
package com.meldavel.app.ai.provider

object ImageEditBackgrounds {
    const val AUTO = "auto"
    const val OPAQUE = "opaque"
    const val TRANSPARENT = "transparent"
}
