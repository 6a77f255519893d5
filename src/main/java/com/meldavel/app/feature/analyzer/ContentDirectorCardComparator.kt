/*
 * Orders scenario items ascending by their order property, for use in sorting.
 */
package com.meldavel.app.feature.analyzer

import com.meldavel.app.ai.provider.AnalyzeScenarioItem

internal class ContentDirectorCardComparator : Comparator<AnalyzeScenarioItem> {
    override fun compare(a: AnalyzeScenarioItem, b: AnalyzeScenarioItem): Int = compareValues(a.order, b.order)
}
