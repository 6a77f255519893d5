package com.meldavel.app.feature.history.ui

/**
 * Default content type for the history list: every item has none.
 */
internal object HistoryScreenNullContentType : (Any) -> Nothing? {

    /**
     * The Nothing? return type means this can only ever return null.
     */
    override fun invoke(item: Any): Nothing? = null
}
