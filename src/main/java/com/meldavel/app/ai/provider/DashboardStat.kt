/*
 * One dashboard stat, with its value held as text. Absent fields default to empty strings.
 */
package com.meldavel.app.ai.provider

data class DashboardStat(
    val key: String = "",
    val title: String = "",
    val value: String = "",
    val description: String = "",
)
