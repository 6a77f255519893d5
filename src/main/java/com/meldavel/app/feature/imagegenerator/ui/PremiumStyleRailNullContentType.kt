package com.meldavel.app.feature.imagegenerator.ui

// Default per-item content type: none.
internal object PremiumStyleRailNullContentType : (Any?) -> Nothing? {
    /**
     * Null for every item, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
