/*
 * Content-type function that ignores its item and always returns null.
 */
package com.meldavel.app.feature.contentstudio.ui

internal object ChoiceRowNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
