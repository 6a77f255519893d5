/*
 * The dashboard reply as Gson builds it. Every parameter has a default, so omitted fields stay
 * false, empty or null, and quick_tools keeps its JSON key's spelling.
 */
package com.meldavel.app.ai.provider

data class DashboardResponse(
    val success: Boolean = false,
    val hero: DashboardHero? = null,
    val stats: List<DashboardStat> = emptyList(),
    val missions: List<DashboardMission> = emptyList(),
    val suggestions: List<DashboardSuggestion> = emptyList(),
    val insights: List<DashboardInsight> = emptyList(),
    val quick_tools: List<DashboardQuickTool> = emptyList(),
    val source: String = "",
    val message: String? = null,
)
