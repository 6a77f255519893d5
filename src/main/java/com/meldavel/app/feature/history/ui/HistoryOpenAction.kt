package com.meldavel.app.feature.history.ui

import com.meldavel.app.core.navigation.MainRoutes
import com.meldavel.app.feature.history.model.GeneratedContent

internal class HistoryOpenAction(
    private val item: GeneratedContent,
    private val onNavigate: (String) -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        // Saved items come from the content studio, which reopens with the item's topic.
        onNavigate(MainRoutes.contentStudioDestination(item.topic))
    }
}
