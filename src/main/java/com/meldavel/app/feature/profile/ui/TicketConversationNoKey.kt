package com.meldavel.app.feature.profile.ui


/**
 * Key function that returns null for every item.
 */
object TicketConversationNoKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
