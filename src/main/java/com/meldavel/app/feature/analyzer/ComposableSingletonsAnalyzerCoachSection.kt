/*
 * Provides two icon-plus-caption lambdas for RowScope slots. They are held as vals in an object,
 * so each is built once and shared across recompositions.
 */
package com.meldavel.app.feature.analyzer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Suppress("KotlinNoActualForExpect")
internal object ComposableSingletonsAnalyzerCoachSection {
  /**
   * The icon is decorative because its contentDescription is null. A fixed 8 dp gap comes before
   * the bold caption.
   */
  internal val copyFullPlanLabel: @Composable RowScope.() -> Unit = {
    Icon(Icons.Rounded.ContentCopy, contentDescription = null)
    Spacer(modifier = Modifier.width(width = 8.dp))
    Text("کپی برنامه کامل محتوا", fontWeight = FontWeight.Bold)
  }

  /**
   * This has the same layout as the copy label. The caption uses FontWeight.Black, which is
   * heavier than the Bold used elsewhere.
   */
  internal val createSuggestedReelLabel: @Composable RowScope.() -> Unit = {
    Icon(Icons.Rounded.AutoAwesome, contentDescription = null)
    Spacer(modifier = Modifier.width(width = 8.dp))
    Text("ساخت ریلز پیشنهادی", fontWeight = FontWeight.Black)
  }
}
