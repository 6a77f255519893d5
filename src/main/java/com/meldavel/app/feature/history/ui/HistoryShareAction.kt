package com.meldavel.app.feature.history.ui

import android.content.Context
import android.content.Intent
import com.meldavel.app.feature.history.model.GeneratedContent

internal class HistoryShareAction(
    private val item: GeneratedContent,
    private val context: Context,
) : Function0<Unit> {

    override fun invoke() {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, buildHistoryText(item))
        context.startActivity(Intent.createChooser(send, "اشتراک‌گذاری محتوا"))
    }
}
