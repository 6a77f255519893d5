/*
 * Turns a per-item content-type lambda into a lookup by list index.
 */
package com.meldavel.app.feature.contentstudio.ui

class ContentTypeAt(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
