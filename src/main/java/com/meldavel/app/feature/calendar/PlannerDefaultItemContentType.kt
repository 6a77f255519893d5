package com.meldavel.app.feature.calendar

/**
 * Always returns null, so all items share one content type.
 */
internal object PlannerDefaultItemContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
