/*
 * Wraps a ticket list; tickets defaults to an empty list and success to false.
 */
package com.meldavel.app.ai.provider

data class SupportTicketsResponse(
    val success: Boolean = false,
    val tickets: List<SupportTicket> = emptyList(),
    val message: String? = null
)
