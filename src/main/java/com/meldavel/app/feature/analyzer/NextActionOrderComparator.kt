/*
 * Sorts next actions by ascending positive order; any zero or negative order becomes
 * Int.MAX_VALUE, so those actions tie with each other.
 */
package com.meldavel.app.feature.analyzer

import com.meldavel.app.ai.provider.AnalyzeNextAction

class NextActionOrderComparator : Comparator<AnalyzeNextAction> {
    override fun compare(o1: AnalyzeNextAction, o2: AnalyzeNextAction): Int {
        // Actions without a positive order are sorted last
        val firstOrder = if (o1.order > 0) o1.order else Int.MAX_VALUE
        val secondOrder = if (o2.order > 0) o2.order else Int.MAX_VALUE
        // Orders 3, 0, 1 sort as 1, 3, 0.
        return compareValues(firstOrder, secondOrder)
    }
}
