/*
 * Wraps the view model's retry of the last analysis as a no-argument callback.
 */
package com.meldavel.app.feature.analyzer

class RetryLastAnalysisAction(
    private val viewModel: AnalyzerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.retryLastAnalysis()
    }
}
