package com.meldavel.app.feature.contentstudio.ui

// Default per-item content type: none.
object WorkspaceSelectorNullContentType : (Any?) -> Nothing? {
    /**
     * Returns null for any input, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
