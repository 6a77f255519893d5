/*
 * Supplies a Comparator for sorting AppCampaign lists.
 */
package com.meldavel.app.feature.dashboard

import com.meldavel.app.ai.provider.AppCampaign
import kotlin.comparisons.compareValues

// Orders campaigns by priority, highest first.
internal class AppCampaignPriorityComparator : Comparator<AppCampaign> {
    override fun compare(
        left: AppCampaign,
        right: AppCampaign
    ): Int {
        // Arguments are swapped to invert natural order: priorities 5 and 2 return negative, so 5
        // sorts first.
        return compareValues(right.priority, left.priority)
    }
}
