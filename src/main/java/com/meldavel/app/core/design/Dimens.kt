/*
 * Fixed dp constants for screen padding, three corner radii, card height and bottom bar height.
 */
package com.meldavel.app.core.design

import androidx.compose.ui.unit.dp

object Dimens {
    val ScreenPadding = 20.dp
    val RadiusSmall = 14.dp
    val RadiusMedium = 20.dp
    val RadiusLarge = 28.dp
    val CardHeight = 148.dp
    val BottomBarHeight = 72.dp
}
