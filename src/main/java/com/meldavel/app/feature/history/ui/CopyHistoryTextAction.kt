/*
 * Copies the text that buildHistoryText makes from one history item to the clipboard, then shows a
 * short toast. Each invoke copies again and replaces what the clipboard held.
 */
package com.meldavel.app.feature.history.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.meldavel.app.feature.history.model.GeneratedContent

internal class CopyHistoryTextAction(
    private val clipboardManager: ClipboardManager,
    private val item: GeneratedContent,
    private val context: Context,
) : Function0<Unit> {

    override fun invoke() {
        clipboardManager.setText(AnnotatedString(buildHistoryText(item)))
        Toast.makeText(context, "محتوا کپی شد", Toast.LENGTH_SHORT).show()
    }
}
