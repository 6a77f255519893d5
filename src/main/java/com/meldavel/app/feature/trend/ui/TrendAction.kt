package com.meldavel.app.feature.trend.ui

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Suggested next action for a trend: button label, icon and target destination.
 */
internal data class TrendAction(
  val buttonText: String,
  val icon: ImageVector,
  val destination: TrendDestination
)
