/*
 * Holds ready-made composable lambdas for the mission timeline card: a completion banner, the
 * contents of two action buttons, and an empty-state hint. Because they are top-level vals,
 * callers reuse one lambda instance on each recomposition instead of building a new one.
 */
package com.meldavel.app.feature.dashboard.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Centers the icon and message across the full width; the null content description treats the icon
 * as decorative, so the text alone carries the meaning.
 */
internal val missionDoneMessage: @Composable () -> Unit = { Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(14.dp),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically,
) {
    Icon(
        imageVector = Icons.Rounded.CheckCircle,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.primary
    )
    Text(
        text = "عالی بود! پاداش مأموریت ثبت شد.",
        modifier = Modifier.padding(start = 8.dp),
        fontWeight = FontWeight.Bold
    )
} }
/**
 * The RowScope receiver means this can only be passed to a slot that provides a row, such as a
 * button's content.
 */
internal val startMissionButtonContent: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Rounded.PlayArrow, contentDescription = null)
    Text(text = "شروع مأموریت", modifier = Modifier.padding(start = 6.dp), fontWeight = FontWeight.Bold)
}
internal val markDoneButtonContent: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Rounded.CheckCircle, contentDescription = null)
    Text(text = "انجام شد", modifier = Modifier.padding(start = 6.dp), fontWeight = FontWeight.Bold)
}
/**
 * TextAlign.Right is absolute, so with full width the hint stays on the right edge whatever the
 * layout direction, which suits the right-to-left text.
 */
internal val noMissionsHint: @Composable () -> Unit = { Text(
    text = "برای دریافت مأموریت اختصاصی، ابتدا پیجت را تحلیل کن.",
    modifier = Modifier.fillMaxWidth(),
    color = MaterialTheme.colorScheme.onSurfaceVariant,
    textAlign = TextAlign.Right,
    style = MaterialTheme.typography.bodyMedium
) }
