/*
 * Holds four button-content lambdas, each a composable extension on RowScope, so each can fill a
 * slot that takes RowScope content, as Material 3 buttons do. Each is a val in an object, so it is
 * built once and the same instance is reused on every recomposition.
 */
package com.meldavel.app.feature.analyzer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The suppression only silences an IDE inspection by name and has no effect at run time.
 */
@Suppress("KotlinNoActualForExpect")
internal object ComposableSingletonsAnalyzerActionComponents {
  /**
   * Text only with no icon, unlike the other three labels here.
   */
  internal val runSuggestionLabel: @Composable RowScope.() -> Unit = {
    Text("اجرای این پیشنهاد", fontWeight = FontWeight.Bold)
  }

  /**
   * The icon has a null contentDescription, so accessibility services read only the caption. The 6
   * dp gap is narrower than the 8 dp used by the last label in this object.
   */
  internal val copySummaryLabel: @Composable RowScope.() -> Unit = {
    Icon(Icons.Rounded.ContentCopy, contentDescription = null)
    Spacer(modifier = Modifier.width(6.dp))
    Text("کپی خلاصه", fontWeight = FontWeight.Bold)
  }

  internal val reanalyzeLabel: @Composable RowScope.() -> Unit = {
    Icon(Icons.Rounded.Refresh, contentDescription = null)
    Spacer(modifier = Modifier.width(6.dp))
    Text("تحلیل دوباره", fontWeight = FontWeight.Bold)
  }

  /**
   * The 8 dp spacer here differs from the 6 dp used above.
   */
  internal val createOneOfTheseLabel: @Composable RowScope.() -> Unit = {
    Icon(Icons.Rounded.AutoAwesome, contentDescription = null)
    Spacer(modifier = Modifier.width(8.dp))
    Text("ساخت یکی از این محتواها", fontWeight = FontWeight.Bold)
  }
}
