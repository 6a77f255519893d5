/*
 * Defines the app's fixed palette as top-level Compose colors: a purple brand scale, light
 * backgrounds and text shades, strong and soft status pairs, and a separate dark set. These are
 * plain constants, so they do not change with dark mode by themselves.
 */
package com.meldavel.app.core.theme

import androidx.compose.ui.graphics.Color

/**
 * Each literal is packed ARGB with an alpha byte of FF, so every color here is fully opaque.
 */
val Purple = Color(0xFF6C3CFF)
val PurpleDark = Color(0xFF4D22D8)
val PurpleLight = Color(0xFF9B7CFF)

val PurpleSoft = Color(0xFFEDE7FF)
val PurpleSurface = Color(0xFFF3EFFF)

val AppBg = Color(0xFFF8F7FF)
val AppCard = Color(0xFFFFFFFF)
val AppSurfaceVariant = Color(0xFFF3F0FA)

val TextDark = Color(0xFF171725)
val TextGray = Color(0xFF747487)
val TextMuted = Color(0xFFA09CAF)

val BorderLight = Color(0xFFE7E4F5)
val DividerLight = Color(0xFFEEEBF5)

val Green = Color(0xFF2ECC71)
val GreenSoft = Color(0xFFE8F8EF)

val Orange = Color(0xFFFFA726)
val OrangeSoft = Color(0xFFFFF3E0)

val Red = Color(0xFFFF4D67)
val RedSoft = Color(0xFFFFE9ED)

val Blue = Color(0xFF1976D2)
val BlueSoft = Color(0xFFE7F2FF)

val DarkBg = Color(0xFF0F1020)
val DarkCard = Color(0xFF1A1B2E)
val DarkSurfaceVariant = Color(0xFF25263B)
val DarkText = Color(0xFFF5F5FF)
val DarkTextSecondary = Color(0xFFC8C5D4)
val DarkBorder = Color(0xFF393A50)
