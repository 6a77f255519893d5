/*
 * Abstracts where the list of growth insights comes from.
 */
package com.meldavel.app.data.repository

import com.meldavel.app.data.model.GrowthInsight

interface GrowthRepository {
    fun getInsights(): List<GrowthInsight>
}
