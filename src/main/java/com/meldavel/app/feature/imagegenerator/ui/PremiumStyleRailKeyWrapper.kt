package com.meldavel.app.feature.imagegenerator.ui

// Maps an item index to the key of the item at that position.
internal class PremiumStyleRailKeyWrapper(
    private val key: (Any?) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    /**
     * An index outside items throws, and the key function must return non-null.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
