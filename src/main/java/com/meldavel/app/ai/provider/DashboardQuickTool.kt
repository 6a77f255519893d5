/*
 * Holds one quick tool entry: a key plus title, subtitle and chip text.
 */
package com.meldavel.app.ai.provider

data class DashboardQuickTool(
    val key: String = "",
    val title: String = "",
    val subtitle: String = "",
    val chip: String = ""
)
