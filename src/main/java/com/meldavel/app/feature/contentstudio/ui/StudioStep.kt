/*
 * Defines the studio's steps, each with a display title and a rounded Material icon.
 */
package com.meldavel.app.feature.contentstudio.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BusinessCenter
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Lightbulb
import androidx.compose.material.icons.rounded.TrackChanges
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Declaring the constants as IDEA, BRAND, STRATEGY, REVIEW fixes their ordinals and entries order
 * for any step-by-step iteration.
 */
internal enum class StudioStep(val title: String, val icon: ImageVector) { IDEA("ایده", Icons.Rounded.Lightbulb), BRAND("برند", Icons.Rounded.BusinessCenter), STRATEGY("استراتژی", Icons.Rounded.TrackChanges), REVIEW("بررسی", Icons.Rounded.Check) }
