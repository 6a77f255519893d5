/*
 * Maps a list index to a key by applying key to items[index].
 */
package com.meldavel.app.feature.contentstudio.ui

class WorkspaceSelectorKey(private val key: (String) -> Any, private val items: List<String>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
