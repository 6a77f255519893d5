/*
 * Holds one trend's display data; keywords default to an empty list, so callers may omit them.
 */
package com.meldavel.app.feature.trend.ui

internal data class TrendItem(
  val id: String,
  val platform: String,
  val category: String,
  val title: String,
  val format: String,
  val growthPercent: Int,
  val score: Int,
  val competition: String,
  val bestTime: String,
  val description: String,
  val keywords: List<String> = emptyList()
)
