/*
 * Lists the analyzer result tabs in declaration order, each with its displayed title.
 */
package com.meldavel.app.feature.analyzer

internal enum class AnalyzerResultTab(val title: String) {
    OVERVIEW("کلی"),
    COACH("کارگردان"),
    PLAN("۷ روز"),
    DETAILS("جزئیات"),
    TOOLS("ابزار")
}
