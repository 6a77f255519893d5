/*
 * Rounded-corner shapes built from AppDimensions spacing values, so changing a spacing constant
 * also changes every corner radius built on it.
 */
package com.meldavel.app.core.designsystem

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

object AppShapes {
    val Small: Shape = RoundedCornerShape(AppDimensions.Space12)
    val Medium: Shape = RoundedCornerShape(AppDimensions.Space16)
    val Large: Shape = RoundedCornerShape(AppDimensions.Space24)
    val ExtraLarge: Shape = RoundedCornerShape(AppDimensions.Space32)

    /**
     * Button matches Medium and Card matches Large in radius, but each is its own value, so either
     * can change without affecting the general sizes.
     */
    val Button: Shape = RoundedCornerShape(AppDimensions.Space16)
    val Card: Shape = RoundedCornerShape(AppDimensions.Space24)
    val QuickAction: Shape = RoundedCornerShape(AppDimensions.Space20)
}
