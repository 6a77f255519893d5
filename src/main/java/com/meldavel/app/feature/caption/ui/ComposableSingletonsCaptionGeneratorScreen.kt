/*
 * Keeps one shared composable lambda that draws a tinted back-arrow icon for use as back-button
 * content.
 */
package com.meldavel.app.feature.caption.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsCaptionGeneratorScreen {
    /**
     * The lambda is built once with the object, so every caller gets the same instance; the
     * auto-mirrored arrow flips in right-to-left layouts.
     */
    val backButtonIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
            contentDescription = "بازگشت",
            modifier = Modifier.size(25.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
