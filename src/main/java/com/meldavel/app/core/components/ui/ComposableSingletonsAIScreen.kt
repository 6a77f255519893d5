package com.meldavel.app.core.components.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsAIScreen {

    // Empty content slot.
    internal val emptyTopBar: @Composable () -> Unit = {}

    // Empty content slot.
    internal val emptyBottomBar: @Composable () -> Unit = {}

    /**
     * The null content description marks this icon as decorative, so accessibility services skip
     * it. The 16.dp padding surrounds the icon inside its centered box.
     */
    internal val premiumMark: @Composable () -> Unit = {
        Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.Center) {
            Icon(
                imageVector = Icons.Rounded.AutoAwesome,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }

    // Custom snackbar: rounded inverse surface with end-aligned message text.
    internal val snackbar: @Composable (SnackbarData) -> Unit = { snackbarData ->
        Surface(
            shape = RoundedCornerShape(18.dp),
            color = MaterialTheme.colorScheme.inverseSurface,
            contentColor = MaterialTheme.colorScheme.inverseOnSurface,
            shadowElevation = 8.dp
        ) {
            // fillMaxWidth makes the text take the surface's whole width while its height wraps
            // the message. TextAlign.End follows the layout direction, so the message sits at the
            // end edge in either direction.
            Text(
                text = snackbarData.visuals.message,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 14.dp),
                color = MaterialTheme.colorScheme.inverseOnSurface,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.End
            )
        }
    }
}
