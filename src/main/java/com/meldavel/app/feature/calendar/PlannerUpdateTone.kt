/*
 * Sends the chosen tone text to the planner view model unchanged.
 */
package com.meldavel.app.feature.calendar

internal class PlannerUpdateTone(
    private val viewModel: PlannerViewModel,
) : (String) -> Unit {
    override fun invoke(tone: String) {
        viewModel.updateTone(tone)
    }
}
