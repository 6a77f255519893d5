package com.meldavel.app.feature.profile.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.meldavel.app.ai.provider.SupportTicket

/**
 * Builds a card for each index; the click callback captures the ticket itself, so a click reports
 * that ticket, not its index.
 */
internal fun TicketListItem(
    items: List<SupportTicket>,
    onTicketClick: (SupportTicket) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val ticket = items[index]
    // Keep the same click callback across recompositions until the handler or ticket changes
    val onClick = remember(onTicketClick, ticket) { { onTicketClick(ticket) } }
    TicketCard(ticket = ticket, onClick = onClick)
}
