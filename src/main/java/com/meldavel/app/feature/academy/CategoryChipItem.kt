/*
 * Renders one category from a list as a filter chip, marking it selected when it equals the
 * current category and passing taps to the supplied callback.
 */
package com.meldavel.app.feature.academy

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class CategoryChipItem(
    private val items: List<GuideCategory>,
    private val selectedCategory: GuideCategory,
    private val onCategorySelected: (GuideCategory) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val category = items[index]
        val isSelected = selectedCategory == category
        // Keyed on the callback and category ordinal, so recomposition reuses the same click
        // lambda while both stay unchanged.
        val onClick = remember(onCategorySelected, category.ordinal) {
            { onCategorySelected(category) }
        }
        FilterChip(
            selected = isSelected,
            onClick = onClick,
            label = { CategoryChipLabel(category) },
            leadingIcon = { CategoryChipIcon(category) },
        )
    }
}
