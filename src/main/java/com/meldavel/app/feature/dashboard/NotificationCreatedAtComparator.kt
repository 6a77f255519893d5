/*
 * Decorates any notification comparator with a createdAt tiebreaker.
 */
package com.meldavel.app.feature.dashboard

import com.meldavel.app.ai.provider.NotificationItemDto
import kotlin.comparisons.compareValues

// Breaks ties of the base comparator with the newest notification first.
internal class NotificationCreatedAtComparator(
    private val baseComparator: Comparator<NotificationItemDto>
) : Comparator<NotificationItemDto> {
    override fun compare(
        left: NotificationItemDto,
        right: NotificationItemDto
    ): Int {
        val baseComparison = baseComparator.compare(left, right)
        // A nonzero base result decides, so createdAt matters only when the base calls the two
        // equal.
        if (baseComparison != 0) {
            return baseComparison
        }
        // Arguments are swapped, so the later createdAt compares first.
        return compareValues(right.createdAt, left.createdAt)
    }
}
