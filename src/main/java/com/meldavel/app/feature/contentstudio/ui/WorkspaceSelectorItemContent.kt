/*
 * Renders one selectable option of a lazy list as a rounded, clickable chip. The value at the
 * index is compared with selectedValue to choose filled or outlined styling, and a tap passes that
 * value to onSelected. The caller holds the selection, so the chip restyles only after
 * selectedValue changes.
 */
package com.meldavel.app.feature.contentstudio.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class WorkspaceSelectorItemContent(
    private val items: List<String>,
    private val selectedValue: String,
    private val onSelected: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val value = items[index]
        // This is plain string equality, so if items holds duplicates, every copy equal to
        // selectedValue shows as selected.
        val selected = value == selectedValue
        Surface(
            modifier = Modifier.clickable { onSelected(value) },
            shape = RoundedCornerShape(15.dp),
            color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
            border = if (selected) null else BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
        ) {
            Text(value, modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp), color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant, fontWeight = if (selected) FontWeight.ExtraBold else FontWeight.Medium)
        }
    }
}
