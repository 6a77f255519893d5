/*
 * Closes the selected support ticket through the backend and, once the call succeeds, reloads that
 * ticket so its status and messages refresh. Failures go into the shared error state as text
 * instead of being thrown.
 */
package com.meldavel.app.feature.profile.ui

import androidx.compose.runtime.MutableState
import com.meldavel.app.ai.provider.BackendApiProvider
import com.meldavel.app.ai.provider.SupportMessage
import com.meldavel.app.ai.provider.SupportTicket
import com.meldavel.app.data.local.SessionManager

internal suspend fun closeTicket(
    selectedTicket: MutableState<SupportTicket?>,
    sessionManager: SessionManager,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    messages: MutableState<List<SupportMessage>>
) {
    // With no ticket selected there is nothing to close, so it returns without touching loading or
    // error.
    val ticket = selectedTicket.value ?: return
    runCatching {
        BackendApiProvider.api.closeSupportTicket(authorization(sessionManager), ticket.id)
    }.onSuccess {
        loadTicket(loading, error, sessionManager, selectedTicket, messages, ticket)
    }.onFailure { e ->
        error.value = e.message ?: "بستن درخواست انجام نشد"
    }
}
