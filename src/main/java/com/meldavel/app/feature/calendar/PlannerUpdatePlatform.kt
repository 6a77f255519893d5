/*
 * Sends the chosen platform name to the planner view model unchanged.
 */
package com.meldavel.app.feature.calendar

internal class PlannerUpdatePlatform(
    private val viewModel: PlannerViewModel,
) : (String) -> Unit {
    override fun invoke(platform: String) {
        viewModel.updatePlatform(platform)
    }
}
