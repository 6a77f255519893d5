/*
 * Lists the destinations a TrendAction can send the user to.
 */
package com.meldavel.app.feature.trend.ui

internal enum class TrendDestination {
  CONTENT_STUDIO,
  IMAGE_GENERATOR,
  HASHTAG,
  PLANNER
}
