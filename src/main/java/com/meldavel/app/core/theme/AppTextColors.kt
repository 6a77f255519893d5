/*
 * Derives text colors from the current MaterialTheme color scheme, so they follow whichever scheme
 * is active. Every getter is @Composable and can only be read inside composition.
 */
package com.meldavel.app.core.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object AppTextColors {

    val Primary: Color
        @Composable
        get() = MaterialTheme.colorScheme.onBackground

    val Secondary: Color
        /**
         * An alpha of 0.68 keeps the onBackground hue but lets the background show through,
         * softening it for secondary text.
         */
        @Composable
        get() = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.68f)

    val Muted: Color
        @Composable
        get() = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.45f)

    val OnCard: Color
        @Composable
        get() = MaterialTheme.colorScheme.onSurface

    val OnCardSecondary: Color
        @Composable
        get() = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.68f)

    val OnPrimary: Color
        @Composable
        get() = MaterialTheme.colorScheme.onPrimary
}
