/*
 * Resolves a list index to its item's key through the supplied function.
 */
package com.meldavel.app.feature.contentstudio.ui

internal class ChoiceRowKey<T>(
    val key: (T) -> Any,
    val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
