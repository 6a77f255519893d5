package com.meldavel.app.feature.imagegenerator.ui

// Maps an item index to the content type of the item at that position.
internal class PremiumStyleRailContentTypeWrapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    /**
     * A null content type is allowed here; an index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
