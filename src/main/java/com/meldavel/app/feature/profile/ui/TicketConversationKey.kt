/*
 * Turns a per-item key lambda into a lookup by index, so each key is computed from the item at
 * that index.
 */
package com.meldavel.app.feature.profile.ui

class TicketConversationKey(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
