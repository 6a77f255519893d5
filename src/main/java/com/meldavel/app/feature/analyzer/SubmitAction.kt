/*
 * Wraps analyzerScreenSubmit as a no-argument callback, always passing the same view model and the
 * same input and validation-error states it holds.
 */
package com.meldavel.app.feature.analyzer

import androidx.compose.runtime.MutableState

class SubmitAction(
    private val analyzerViewModel: AnalyzerViewModel,
    private val input: MutableState<String>,
    private val validationError: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        analyzerScreenSubmit(analyzerViewModel, input, validationError)
    }
}
