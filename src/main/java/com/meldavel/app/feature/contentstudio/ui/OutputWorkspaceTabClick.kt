/*
 * Click handler that stores its tab's name into the shared tabName state.
 */
package com.meldavel.app.feature.contentstudio.ui

import androidx.compose.runtime.MutableState

internal class OutputWorkspaceTabClick(
    val tab: OutputTab,
    val tabName: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        tabName.value = tab.name
    }
}
