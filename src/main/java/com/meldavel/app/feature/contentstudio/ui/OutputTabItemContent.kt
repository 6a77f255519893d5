/*
 * Renders one output-tab chip inside a lazy list item. It looks up the tab by index and compares
 * it with the current selection. The result switches the chip's fill, icon tint and label colour
 * between the primary and surfaceVariant colour pairs. The click handler receives the tab and the
 * shared MutableState, so selection changes travel through that state rather than through this
 * function's return.
 */
package com.meldavel.app.feature.contentstudio.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Chip for one output tab in the workspace tab row; clicking it stores the tab's name as the selection.
@Composable
internal fun LazyItemScope.OutputTabItemContent(
    items: List<OutputTab>,
    index: Int,
    selectedTab: OutputTab,
    tabName: MutableState<String>
) {
    // index must lie within items' bounds, or the list access throws before anything is drawn.
    val tab = items[index]
    // Enum equality compares identity, so in a row of distinct tabs at most one chip matches.
    val selected = tab == selectedTab
    Surface(
        modifier = Modifier.clickable(onClick = OutputWorkspaceTabClick(tab, tabName)),
        shape = RoundedCornerShape(15.dp),
        color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 13.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, accessibility services read only the Text label
            // beside the icon.
            Icon(
                tab.icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(Modifier.width(6.dp))
            // Bold weight applies in both states, so only colour marks the selected chip.
            Text(
                tab.title,
                color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
