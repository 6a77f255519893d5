/*
 * Holds one shared RowScope label that pairs a video-library icon with a bold caption. It is
 * created once with the object.
 */
package com.meldavel.app.feature.analyzer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.VideoLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Suppress("KotlinNoActualForExpect")
internal object ComposableSingletonsAnalyzerOverviewComponents {
  /**
   * The icon has no content description, so screen readers announce only the caption. An 8 dp
   * spacer separates the icon and caption inside the row.
   */
  internal val createSuggestedContentLabel: @Composable RowScope.() -> Unit = {
    Icon(Icons.Rounded.VideoLibrary, contentDescription = null)
    Spacer(modifier = Modifier.width(width = 8.dp))
    Text("ساخت محتوای پیشنهادی", fontWeight = FontWeight.Bold)
  }
}
