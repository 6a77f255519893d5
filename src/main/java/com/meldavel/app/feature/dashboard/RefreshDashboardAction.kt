package com.meldavel.app.feature.dashboard

/**
 * Exposes refreshDashboard as a plain () -> Unit callback.
 */
private class RefreshDashboardAction(
    private val viewModel: DashboardViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.refreshDashboard()
    }
}
