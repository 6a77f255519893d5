/*
 * Sends edited additional-details text to the planner view model unchanged.
 */
package com.meldavel.app.feature.calendar

internal class PlannerUpdateAdditionalDetails(
    private val viewModel: PlannerViewModel,
) : (String) -> Unit {
    override fun invoke(details: String) {
        viewModel.updateAdditionalDetails(details)
    }
}
