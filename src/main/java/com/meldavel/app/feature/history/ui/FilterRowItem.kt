/*
 * Draws one clickable chip of a lazy filter row. The chip looks up its filter by index and is
 * highlighted when that filter equals the selected one. Colours come in matched pairs from the
 * Material scheme: primary with onPrimary when selected, surfaceVariant with onSurfaceVariant
 * otherwise, so the icon and label stay readable on the chip background.
 */
package com.meldavel.app.feature.history.ui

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Content of one chip in the filter row; the selected filter is highlighted.
 */
internal class FilterRowItem(
    private val filters: List<ProjectFilter>,
    private val selectedFilter: ProjectFilter,
    private val onFilterSelected: (ProjectFilter) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within filters, or this lookup throws IndexOutOfBoundsException.
        val filter = filters[index]
        // Selection uses equals rather than identity, so a distinct instance equal to
        // selectedFilter also counts as selected.
        val selected = selectedFilter == filter

        // A click only reports the filter to the callback; the chip keeps no state of its own and
        // shows as selected only once the caller passes a new selectedFilter.
        Surface(
            modifier = Modifier.clickable { onFilterSelected(filter) },
            shape = RoundedCornerShape(16.dp),
            color = if (selected) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.surfaceVariant
            },
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With a null contentDescription, accessibility services describe the chip from
                // its label text alone.
                Icon(
                    imageVector = filter.icon,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = if (selected) {
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                )
                Spacer(Modifier.width(6.dp))
                // Font weight also marks selection, ExtraBold versus Medium, so the state shows
                // without relying on colour.
                Text(
                    text = filter.title,
                    color = if (selected) {
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    fontWeight = if (selected) FontWeight.ExtraBold else FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}
