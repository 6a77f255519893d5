/*
 * Maps an index to the non-null key that the selector gives for that element of source.
 */
package com.meldavel.app.feature.history.ui

internal class HistoryScreenKeyOf<T>(
    private val selector: (T) -> Any,
    private val source: List<T>,
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return selector(source[index])
    }
}
