/*
 * Immutable holder of whether the dark theme is on, defaulting to light.
 */
package com.meldavel.app.core.theme

data class ThemeState(
    val isDark: Boolean = false
)
