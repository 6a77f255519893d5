/*
 * Turns a planner day's tool name into one action: it opens the matching screen through a callback
 * with the day's prompt or topic as text, or it shows a toast. It also shows a toast when the tool
 * has no screen or is not recognised.
 */
package com.meldavel.app.feature.calendar

import android.content.Context
import android.widget.Toast

import com.meldavel.app.feature.calendar.data.PlannerDayDto

internal class PlannerTaskAction(
    private val day: PlannerDayDto,
    private val onOpenContentStudio: (String) -> Unit,
    private val onOpenImageGenerate: (String) -> Unit,
    private val onOpenImageEdit: (String) -> Unit,
    private val onOpenHashtag: (String) -> Unit,
    private val onOpenAnalyzer: () -> Unit,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Each fallback uses the second field when the first is blank. For example, a blank prompt
        // with topic "x" opens image generation with "x". image_edit passes the prompt even when
        // it is blank.
        when (day.tool) {
            "image_edit" -> onOpenImageEdit(day.prompt)
            "analyzer" -> onOpenAnalyzer()
            "image_generate" -> onOpenImageGenerate(day.prompt.ifBlank { day.topic })
            "planner" -> Toast.makeText(context, day.description.ifBlank { day.actionTitle }, Toast.LENGTH_LONG).show()
            "content_studio" -> onOpenContentStudio(day.prompt.ifBlank { day.topic })
            "hashtag" -> onOpenHashtag(day.topic.ifBlank { day.prompt })
            else -> Toast.makeText(context, "ابزار این مرحله مشخص نشده است.", Toast.LENGTH_SHORT).show()
        }
    }
}
