/*
 * Keeps the trend screen's reusable composable slots as vals of one object, so each lambda
 * instance is created once and shared across recompositions rather than rebuilt on every call.
 * Each slot is typed with the receiver scope its host expects: LazyItemScope for a list item,
 * ColumnScope for a card body, RowScope for button labels, and no receiver for the icon. The
 * list-item slot only delegates to TrendLoadingState. The card body nests its own Column, so its
 * padding, 12dp spacing and centering apply regardless of how the outer card arranges children.
 */
package com.meldavel.app.feature.trend.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FilterAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Shared composable content slots used by the trend screen.
 */
internal object ComposableSingletonsTrendScreen {
  /** Loading state list item (LazyItemScope). */
  internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
    TrendLoadingState()
  }

  /** Loading card body with a progress bar and a message (ColumnScope). */
  internal val loadingCardContent: @Composable ColumnScope.() -> Unit = {
    Column(
      modifier = Modifier.fillMaxWidth().padding(22.dp),
      verticalArrangement = Arrangement.spacedBy(12.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // Calling LinearProgressIndicator with no progress value gives the indeterminate,
      // continuously animating bar; fillMaxWidth makes it span the column's width minus the 22dp
      // padding on each side, e.g. 316dp inside a 360dp card.
      LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
      // The column centers this text's box, while TextAlign.Center also centers each wrapped line
      // within it; onSurfaceVariant and bodyMedium come from the current MaterialTheme, so the
      // message follows theme changes.
      Text(
        text = "\u062f\u0631 \u062d\u0627\u0644 \u067e\u06cc\u062f\u0627 \u06a9\u0631\u062f\u0646 \u062a\u0631\u0646\u062f\u0647\u0627\u06cc \u0645\u0646\u0627\u0633\u0628...",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium
      )
    }
  }

  /** Retry button text slot. */
  internal val retryButtonText: @Composable RowScope.() -> Unit = {
    Text(
      text = "\u062a\u0644\u0627\u0634 \u062f\u0648\u0628\u0627\u0631\u0647",
      fontWeight = FontWeight.Bold
    )
  }

  /** Small filter icon. */
  internal val filterIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Rounded.FilterAlt,
      contentDescription = null,
      modifier = Modifier.size(16.dp)
    )
  }

  /** Clear-filters button text slot. */
  internal val clearFiltersButtonText: @Composable RowScope.() -> Unit = {
    Text(
      text = "\u062d\u0630\u0641 \u0647\u0645\u0647 \u0641\u06cc\u0644\u062a\u0631\u0647\u0627",
      fontWeight = FontWeight.Bold
    )
  }
}
