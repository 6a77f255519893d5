package com.meldavel.app.feature.history.ui

/**
 * Default content type for the filter chips: every item has none.
 */
internal object FilterRowNullContentType : Function1<Any, Any?> {

    /**
     * Returns null for every filter, so all chips share one content type.
     */
    override fun invoke(value: Any): Any? = null
}
