package com.meldavel.app.feature.caption.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.meldavel.app.ai.repository.AIContentStudioResult
import com.meldavel.app.ai.repository.CaptionRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the MutableState objects rather than their values. Each call therefore reads and writes
 * whatever state is current when it runs, not when this instance was built.
 */
internal class RetryGenerateContentAction (
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val topic: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val repository: CaptionRepository,
    private val selectedOutput: MutableState<String>,
    private val selectedContent: MutableState<String>,
    private val selectedTone: MutableState<String>,
    private val selectedGoal: MutableState<String>,
    private val audience: MutableState<String>,
    private val generatedResult: MutableState<AIContentStudioResult?>
    ): () -> Unit {

    /**
     * An instance can be passed wherever a no-argument callback such as a click handler is
     * expected.
     */
    override fun invoke() {
        generateContent(
            context,
            coroutineScope,
            topic,
            isLoading,
            errorMessage,
            repository,
            selectedOutput,
            selectedContent,
            selectedTone,
            selectedGoal,
            audience,
            generatedResult
        )
    }
}
