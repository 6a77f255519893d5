package com.meldavel.app.feature.imagegenerator.ui

// Default item key: no explicit key for any item.
internal object PremiumStyleRailNullKey : (Any?) -> Nothing? {
    /**
     * Null for every item, so the lazy list falls back to position-based keys.
     */
    override fun invoke(item: Any?): Nothing? = null
}
