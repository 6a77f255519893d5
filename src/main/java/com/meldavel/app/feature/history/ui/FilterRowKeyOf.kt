package com.meldavel.app.feature.history.ui

/**
 * Maps a lazy row index to the key of the filter at that position.
 */
internal class FilterRowKeyOf<T>(
    private val selector: (T) -> Any,
    private val source: List<T>,
) : Function1<Int, Any> {

    /**
     * An index outside source throws; selector keys should be unique per filter.
     */
    override fun invoke(index: Int): Any {
        return selector(source[index])
    }
}
