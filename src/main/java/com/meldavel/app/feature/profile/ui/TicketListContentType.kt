/*
 * Adapts a per-ticket contentType function into an index lookup; an index outside items throws.
 */
package com.meldavel.app.feature.profile.ui

import com.meldavel.app.ai.provider.SupportTicket

internal class TicketListContentType(
    private val contentType: (SupportTicket) -> Any?,
    private val items: List<SupportTicket>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
