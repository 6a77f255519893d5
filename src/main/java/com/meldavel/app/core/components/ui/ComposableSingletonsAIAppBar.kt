/*
 * Keeps the app bar's icons as composable lambdas stored once in an object, so every caller that
 * passes one as a slot gets the same instance.
 */
package com.meldavel.app.core.components.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.HelpOutline
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsAIAppBar {

    /**
     * Colors are read from MaterialTheme when the lambda runs, so the tint follows whichever theme
     * encloses the call site.
     */
    internal val helpIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.HelpOutline,
            contentDescription = "راهنما",
            modifier = Modifier.size(size = 21.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * Same 21 dp size as the help icon, but tinted with onSurface instead of primary.
     */
    internal val notificationsIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Notifications,
            contentDescription = "اعلان\u200cها",
            modifier = Modifier.size(size = 21.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
