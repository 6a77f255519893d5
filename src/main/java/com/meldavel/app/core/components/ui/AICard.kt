/*
 * Wraps caller content in a Material 3 card with fixed 28dp rounded corners, preset elevations and
 * an optional thin outline. Colors default to the theme's surface pair. The caller's modifier goes
 * on the card itself, while contentPadding is applied by an inner Box.
 */
package com.meldavel.app.core.components.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun AICard(
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    bordered: Boolean = true,
    content: @Composable () -> Unit
) {
    val shape = RoundedCornerShape(28.dp)
    val colors = CardDefaults.cardColors(
        containerColor = containerColor,
        contentColor = contentColor
    )
    // When bordered is false, null is passed so no outline is drawn; otherwise the outline uses
    // outlineVariant at 75% opacity.
    val border = if (bordered) {
        BorderStroke(
            width = 1.dp,
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.75f)
        )
    } else {
        null
    }
    // Elevations are fixed here and not exposed as parameters: 2dp at rest, 0dp when disabled.
    val elevation = CardDefaults.cardElevation(
        defaultElevation = 2.dp,
        pressedElevation = 1.dp,
        focusedElevation = 3.dp,
        hoveredElevation = 3.dp,
        draggedElevation = 5.dp,
        disabledElevation = 0.dp
    )

    Card(
        modifier = modifier,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border
    ) {
        // Padding on the inner Box insets the content inside the card's background and border; the
        // default 0dp adds no inset.
        Box(modifier = Modifier.padding(contentPadding)) {
            content()
        }
    }
}
