package com.meldavel.app.feature.calendar

/**
 * Always returns null, so no item gets an explicit key.
 */
internal object PlannerDefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
