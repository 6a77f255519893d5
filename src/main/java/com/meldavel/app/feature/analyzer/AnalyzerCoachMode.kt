/*
 * Enumerates the three analyzer coach modes: ALL, COACH and PLAN.
 */
package com.meldavel.app.feature.analyzer

enum class AnalyzerCoachMode {
    ALL,
    COACH,
    PLAN,
}
