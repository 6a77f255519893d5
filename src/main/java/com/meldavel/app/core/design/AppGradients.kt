/*
 * Holds one shared horizontal brush that blends PurpleDark at the left edge into PurpleLight at
 * the right.
 */
package com.meldavel.app.core.design

import androidx.compose.ui.graphics.Brush
import com.meldavel.app.core.theme.PurpleDark
import com.meldavel.app.core.theme.PurpleLight

object AppGradients {
    val PurpleGradient = Brush.horizontalGradient(
        listOf(PurpleDark, PurpleLight)
    )
}
