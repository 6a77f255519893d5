/*
 * Wraps the view model's refresh of the current analysis as a no-argument callback.
 */
package com.meldavel.app.feature.analyzer

class RefreshCurrentAnalysisAction(
    private val viewModel: AnalyzerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.refreshCurrentAnalysis()
    }
}
