/*
 * Maps a list index to its item's content type through the supplied function.
 */
package com.meldavel.app.feature.contentstudio.ui

internal class ChoiceRowContentType<T>(
    val contentType: (T) -> Any?,
    val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
