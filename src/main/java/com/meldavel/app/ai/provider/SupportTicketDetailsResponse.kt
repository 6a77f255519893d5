/*
 * Wraps one ticket with its message list; success defaults to false and ticket to null.
 */
package com.meldavel.app.ai.provider

data class SupportTicketDetailsResponse(
    val success: Boolean = false,
    val ticket: SupportTicket? = null,
    val messages: List<SupportMessage> = emptyList(),
    val message: String? = null
)
