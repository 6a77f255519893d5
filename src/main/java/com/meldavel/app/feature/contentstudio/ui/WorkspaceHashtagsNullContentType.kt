package com.meldavel.app.feature.contentstudio.ui

// Default per-item content type: none.
object WorkspaceHashtagsNullContentType : (Any?) -> Nothing? {
    /**
     * Ignores the item, so every entry yields null and none differ in type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
