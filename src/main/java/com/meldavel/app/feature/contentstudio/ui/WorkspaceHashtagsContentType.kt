/*
 * Turns a per-option content-type function into an index lookup over items; an out-of-range index
 * throws.
 */
package com.meldavel.app.feature.contentstudio.ui

class WorkspaceHashtagsContentType(private val contentType: (String) -> Any?, private val items: List<String>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
