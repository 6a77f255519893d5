/*
 * Lists the kinds of action a coach mission can carry.
 */
package com.meldavel.app.feature.coach

internal enum class CoachAction {
    Academy,
    Analyzer,
    Planner,
    Studio
}
