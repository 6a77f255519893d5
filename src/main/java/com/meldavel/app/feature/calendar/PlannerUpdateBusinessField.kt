/*
 * Sends the chosen business field text to the planner view model unchanged.
 */
package com.meldavel.app.feature.calendar

internal class PlannerUpdateBusinessField(
    private val viewModel: PlannerViewModel,
) : (String) -> Unit {
    override fun invoke(field: String) {
        viewModel.updateBusinessField(field)
    }
}
