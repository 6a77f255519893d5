/*
 * Central dp scale for spacing, icons, touch targets and card styling; AppShapes reads it for
 * corner radii and AIBaseCard for elevation and border width.
 */
package com.meldavel.app.core.designsystem

import androidx.compose.ui.unit.dp

object AppDimensions {
    val Space4 = 4.dp
    val Space8 = 8.dp
    val Space12 = 12.dp
    val Space16 = 16.dp
    val Space24 = 24.dp
    val Space32 = 32.dp
    /**
     * Space20 is out of order but still part of the scale, and AppShapes.QuickAction uses it.
     */
    val Space20 = 20.dp

    val IconSmall = 20.dp
    val IconMedium = 24.dp
    val IconLarge = 32.dp

    val ButtonHeight = 52.dp
    val IconButtonSize = 44.dp
    val AvatarSize = 48.dp
    val QuickActionSize = 104.dp

    val CardPadding = 16.dp
    val CardElevation = 4.dp
    val CardBorderWidth = 1.dp
    val DashboardHorizontalPadding = 16.dp
    val DashboardBottomPadding = 96.dp
}
