/*
 * Deletes a history item from HistoryRepository by its id, then shows a short toast. The toast
 * comes after the delete call, so it is skipped if that call throws.
 */
package com.meldavel.app.feature.history.ui

import android.content.Context
import android.widget.Toast
import com.meldavel.app.feature.history.model.GeneratedContent
import com.meldavel.app.feature.history.repository.HistoryRepository

internal class DeleteHistoryItemAction(
    private val item: GeneratedContent,
    private val context: Context,
) : Function0<Unit> {

    override fun invoke() {
        HistoryRepository.delete(item.id)
        Toast.makeText(context, "پروژه حذف شد", Toast.LENGTH_SHORT).show()
    }
}
