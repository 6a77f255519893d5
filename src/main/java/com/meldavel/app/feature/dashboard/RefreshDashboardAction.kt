/*
 * Function object that sends each invocation to DashboardViewModel.refreshDashboard.
 */
package com.meldavel.app.feature.dashboard

internal class RefreshDashboardAction(
    private val viewModel: DashboardViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.refreshDashboard()
    }
}
