/*
 * Sends the entered target-audience text to the planner view model unchanged.
 */
package com.meldavel.app.feature.calendar

internal class PlannerUpdateTargetAudience(
    private val viewModel: PlannerViewModel,
) : (String) -> Unit {
    override fun invoke(audience: String) {
        viewModel.updateTargetAudience(audience)
    }
}
