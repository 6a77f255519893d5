/*
 * Compose entry that delegates everything to MainScaffold, passing no parameters.
 */
package com.meldavel.app.core.navigation

import androidx.compose.runtime.Composable

@Composable
fun AppNavigation() {
    MainScaffold()
}
