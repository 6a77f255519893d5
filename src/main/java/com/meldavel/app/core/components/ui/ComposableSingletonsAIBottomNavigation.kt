package com.meldavel.app.core.components.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The lambda lives in an object val, so every use shares one instance. At 27.dp this icon is
 * larger than the 21.dp app bar icons.
 */
internal object ComposableSingletonsAIBottomNavigation {

    // Tint is left at its default so the icon follows the current content color.
    internal val aiStudioIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.AutoAwesome,
            contentDescription = "استودیو هوشمند",
            modifier = Modifier.size(size = 27.dp)
        )
    }
}
