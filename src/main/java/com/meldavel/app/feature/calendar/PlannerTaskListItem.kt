/*
 * Draws one planner task card for each lazy-list index. The card's click action is a
 * PlannerTaskAction built from that day and the navigation callbacks.
 */
package com.meldavel.app.feature.calendar

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.meldavel.app.feature.calendar.data.PlannerDayDto

internal class PlannerTaskListItem(
    private val items: List<PlannerDayDto>,
    private val onOpenContentStudio: (String) -> Unit,
    private val onOpenImageGenerate: (String) -> Unit,
    private val onOpenImageEdit: (String) -> Unit,
    private val onOpenHashtag: (String) -> Unit,
    private val onOpenAnalyzer: () -> Unit,
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Reads the list directly by index, so the index must be within the list this item was
        // built with.
        val dto = items[index]
        PlannerTaskCard(
            day = dto,
            onAction = remember(
                dto,
                onOpenContentStudio,
                onOpenImageGenerate,
                onOpenImageEdit,
                onOpenHashtag,
                onOpenAnalyzer,
                context
            ) {
                PlannerTaskAction(
                    dto,
                    onOpenContentStudio,
                    onOpenImageGenerate,
                    onOpenImageEdit,
                    onOpenHashtag,
                    onOpenAnalyzer,
                    context
                )
            }
        )
    }
}
