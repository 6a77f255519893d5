/*
 * Draws one filter chip for the string at a given lazy-list index. If that string matches the
 * current selection, the chip gets a check icon and extra-bold text, and tapping it reports the
 * string through the callback. The items, selection, callback and enabled flag are fixed at
 * construction.
 */
package com.meldavel.app.feature.imagegenerator.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class PremiumStyleRailItem(
    private val items: List<String>,
    private val selected: String,
    private val onSelected: (String) -> Unit,
    private val enabled: Boolean,
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        // Throws for an index outside items, so callers must stay within its size.
        val style = items[index]
        // This is plain string equality, so every duplicate of the selected value shows as
        // selected.
        val isSelected = selected == style
        FilterChip(
            selected = isSelected,
            onClick = { onSelected(style) },
            label = {
                Text(
                    text = style,
                    fontWeight = if (isSelected) FontWeight.ExtraBold else FontWeight.Bold
                )
            },
            enabled = enabled,
            leadingIcon = if (isSelected) ({ Icon(Icons.Rounded.Check, null, modifier = Modifier.size(18.dp)) }) else null,
            shape = RoundedCornerShape(15.dp)
        )
    }
}
