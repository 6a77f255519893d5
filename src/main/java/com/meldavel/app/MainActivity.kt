/*
 * Sets up the app's single activity: it fixes the default locale to Persian (Iran), then shows
 * AppNavigation inside AIStudioTheme with right-to-left layout.
 */
package com.meldavel.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.meldavel.app.core.navigation.AppNavigation
import com.meldavel.app.core.theme.AIStudioTheme
import java.util.Locale

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent, so Locale.getDefault() calls made while composing already return
        // fa-IR.
        Locale.setDefault(Locale("fa", "IR"))
        setContent {
            AIStudioTheme {
                // Forces RTL for every composable below, whatever layout direction the device
                // uses.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    AppNavigation()
                }
            }
        }
    }
}
