/*
 * Maps a list index to the key of the ticket there; indexes outside items throw.
 */
package com.meldavel.app.feature.profile.ui

import com.meldavel.app.ai.provider.SupportTicket

private class TicketListKey(
    private val key: (SupportTicket) -> Any?,
    private val items: List<SupportTicket>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
