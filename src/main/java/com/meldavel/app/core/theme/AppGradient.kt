/*
 * Holds shared two-color linear gradient brushes for primary, premium, trend and success surfaces.
 */
package com.meldavel.app.core.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object AppGradient {

    /**
     * With no start or end offsets given, linearGradient runs diagonally from the top-left to the
     * bottom-right of the drawn area, first color to second.
     */
    val Primary = Brush.linearGradient(
        listOf(
            Color(0xFF6A4DFF),
            Color(0xFF58C6FF)
        )
    )

    val Premium = Brush.linearGradient(
        listOf(
            Color(0xFF7B61FF),
            Color(0xFF9F6EFF)
        )
    )

    val Trend = Brush.linearGradient(
        listOf(
            Color(0xFF4F8CFF),
            Color(0xFF62E3FF)
        )
    )

    val Success = Brush.linearGradient(
        listOf(
            Color(0xFF38D39F),
            Color(0xFF67F4B6)
        )
    )
}
