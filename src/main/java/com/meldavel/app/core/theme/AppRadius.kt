/*
 * Shared rounded shapes whose Int argument is a percent of the shorter side, so Small on a
 * 50dp-tall chip gives 6dp corners.
 */
package com.meldavel.app.core.theme

import androidx.compose.foundation.shape.RoundedCornerShape

object AppRadius {

    val Small = RoundedCornerShape(12)

    val Medium = RoundedCornerShape(18)

    val Large = RoundedCornerShape(24)

    val ExtraLarge = RoundedCornerShape(32)

    val Hero = RoundedCornerShape(40)
}
