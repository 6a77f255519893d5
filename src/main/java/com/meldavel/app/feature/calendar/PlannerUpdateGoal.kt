/*
 * Sends the chosen goal text to the planner view model unchanged.
 */
package com.meldavel.app.feature.calendar

internal class PlannerUpdateGoal(
    private val viewModel: PlannerViewModel,
) : (String) -> Unit {
    override fun invoke(goal: String) {
        viewModel.updateGoal(goal)
    }
}
