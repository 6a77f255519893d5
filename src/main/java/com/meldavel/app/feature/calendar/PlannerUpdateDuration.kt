/*
 * Sends the chosen duration number to the planner view model unchanged.
 */
package com.meldavel.app.feature.calendar

internal class PlannerUpdateDuration(
    private val viewModel: PlannerViewModel,
) : (Int) -> Unit {
    override fun invoke(duration: Int) {
        viewModel.updateDuration(duration)
    }
}
