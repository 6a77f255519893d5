/*
 * Applies the selector to the element at the given index of source; an out-of-range index throws.
 */
package com.meldavel.app.feature.history.ui

internal class FilterRowContentTypeOf<T>(
    private val selector: (T) -> Any?,
    private val source: List<T>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return selector(source[index])
    }
}
