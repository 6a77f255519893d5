package com.meldavel.app.feature.profile.ui

/**
 * Returns null for every value, so no content type is supplied.
 */
internal object TicketListNoContentType : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
