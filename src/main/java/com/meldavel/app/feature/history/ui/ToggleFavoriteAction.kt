/*
 * Toggles the favourite flag of one history item through HistoryRepository, looked up by the
 * item's id, each time it is invoked.
 */
package com.meldavel.app.feature.history.ui

import com.meldavel.app.feature.history.model.GeneratedContent
import com.meldavel.app.feature.history.repository.HistoryRepository

internal class ToggleFavoriteAction(
    private val item: GeneratedContent,
) : Function0<Unit> {

    override fun invoke() {
        HistoryRepository.toggleFavorite(item.id)
    }
}
