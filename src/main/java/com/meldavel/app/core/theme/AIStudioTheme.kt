/*
 * Defines a light and a dark Material 3 color scheme from the app's color constants. AIStudioTheme
 * picks one by ThemeManager.darkMode. Every color slot not set here keeps Material's default for
 * that scheme.
 */
package com.meldavel.app.core.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only this scheme sets errorContainer. The dark scheme keeps darkColorScheme's default for it.
 */
private val LightColors = lightColorScheme(
    primary = Purple,
    onPrimary = Color.White,
    primaryContainer = PurpleSoft,
    onPrimaryContainer = PurpleDark,
    secondary = PurpleLight,
    onSecondary = Color.White,
    tertiaryContainer = GreenSoft,
    onTertiaryContainer = TextDark,
    background = AppBg,
    onBackground = TextDark,
    surface = AppCard,
    onSurface = TextDark,
    surfaceVariant = AppSurfaceVariant,
    onSurfaceVariant = TextGray,
    outline = BorderLight,
    outlineVariant = DividerLight,
    error = Red,
    errorContainer = RedSoft,
)

/**
 * Primary and secondary swap their purple shades compared with the light scheme, and both outline
 * slots share one border color.
 */
private val DarkColors = darkColorScheme(
    primary = PurpleLight,
    onPrimary = Color.White,
    primaryContainer = PurpleDark,
    onPrimaryContainer = DarkText,
    secondary = Purple,
    onSecondary = Color.White,
    tertiaryContainer = DarkSurfaceVariant,
    onTertiaryContainer = DarkText,
    background = DarkBg,
    onBackground = DarkText,
    surface = DarkCard,
    onSurface = DarkText,
    surfaceVariant = DarkSurfaceVariant,
    onSurfaceVariant = DarkTextSecondary,
    outline = DarkBorder,
    outlineVariant = DarkBorder,
    error = Red,
)

/**
 * The app's MaterialTheme; it follows ThemeManager.darkMode, so toggling it restyles every screen.
 */
@Composable
fun AIStudioTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (ThemeManager.darkMode.value) DarkColors else LightColors,
        content = content,
    )
}
