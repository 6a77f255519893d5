/*
 * Supplies a notification comparator that NotificationCreatedAtComparator can use as its base.
 */
package com.meldavel.app.feature.dashboard

import com.meldavel.app.ai.provider.NotificationItemDto
import kotlin.comparisons.compareValues

// Orders notifications by priority, highest first.
internal class NotificationPriorityComparator : Comparator<NotificationItemDto> {
    override fun compare(
        left: NotificationItemDto,
        right: NotificationItemDto
    ): Int {
        // Right comes before left to invert order: priorities 3 and 1 return negative, placing 3
        // first.
        return compareValues(right.priority, left.priority)
    }
}
