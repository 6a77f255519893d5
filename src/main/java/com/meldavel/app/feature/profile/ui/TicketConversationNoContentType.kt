package com.meldavel.app.feature.profile.ui


/**
 * Content type function that returns null for every item.
 */
object TicketConversationNoContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
