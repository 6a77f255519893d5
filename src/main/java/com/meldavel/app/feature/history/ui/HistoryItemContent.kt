/*
 * Renders one row of a lazy history list. invoke takes the item at the given index, builds copy,
 * open and share actions for it, and passes them with the item to ProjectCard. The list,
 * clipboard, context and navigation callback are held once and shared by every row.
 */
package com.meldavel.app.feature.history.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ClipboardManager
import com.meldavel.app.feature.history.model.GeneratedContent

internal class HistoryItemContent(
    private val items: List<GeneratedContent>,
    private val clipboardManager: ClipboardManager,
    private val context: Context,
    private val onNavigate: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or the lookup throws IndexOutOfBoundsException.
        val item = items[index]
        // The remember keys mean the action is rebuilt only when the clipboard, item or context
        // changes.
        val copyAction = remember(clipboardManager, item, context) { CopyHistoryTextAction(clipboardManager, item, context) }
        val openAction = remember(item) { HistoryOpenAction(item, onNavigate) }
        val shareAction = remember(item, context) { HistoryShareAction(item, context) }
        ProjectCard(item = item, onCopy = copyAction, onOpen = openAction, onShare = shareAction)
    }

}
