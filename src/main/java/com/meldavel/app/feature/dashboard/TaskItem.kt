/*
 * Lays out one task row: a 40.dp tile filled with softColor holding the icon, a weighted column
 * with the title and subtitle, and the time tinted with the accent color.
 */
package com.meldavel.app.feature.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One row of TodayTasksCard: the task's icon tile, its title and subtitle, then its time. */
@Composable
internal fun TaskItem(time: String, title: String, subtitle: String, icon: ImageVector, color: Color, softColor: Color) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentAlignment centres the icon in the fixed tile. color tints both this icon and the
        // time text, so one value sets the row's accent.
        Box(Modifier.size(40.dp).background(softColor, RoundedCornerShape(13.dp)), contentAlignment = Alignment.Center) {
            Icon(icon, contentDescription = null, tint = color)
        }
        // weight(1f) gives the texts all width the tile and time leave free, so the time keeps its
        // natural width at the row's end.
        Column(modifier = Modifier.weight(1f)) {
            // maxLines = 1 keeps each row one line tall however long the title is. TextAlign.Right
            // holds the text to the right edge in either layout direction.
            Text(title, modifier = Modifier.fillMaxWidth(), fontSize = 15.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right, maxLines = 1)
            Text(
                subtitle,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                textAlign = TextAlign.Right,
                maxLines = 1
            )
        }
        // Unweighted, so it takes only as much width as the time string needs after the column is
        // measured.
        Text(time, color = color, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}
