/*
 * Wraps the Material 3 Card so callers get the app's look by default: surface and onSurface
 * colors, AppShapes.Card corners, a soft elevation and a faint outline, with content laid out in a
 * column.
 */
package com.meldavel.app.core.designsystem

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * Full-width Material 3 card; it reacts to clicks only when [onClick] is set and [clickable] is true.
 */
@Composable
fun AIBaseCard(
    modifier: Modifier = Modifier,
    shape: Shape = AppShapes.Card,
    clickable: Boolean = true,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The caller's modifier comes before fillMaxWidth, so any width or padding it sets still
    // applies; with onClick null or clickable false, the empty Modifier adds no click handling or
    // ripple. Elevation is 4 dp at rest and 8 dp when pressed, and the outline uses outlineVariant
    // at 55% opacity.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .then(if (onClick != null && clickable) Modifier.clickable(onClick = onClick) else Modifier),
        shape = shape,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = AppDimensions.CardElevation,
            pressedElevation = AppDimensions.Space8,
            disabledElevation = AppDimensions.Space4,
        ),
        border = BorderStroke(
            width = AppDimensions.CardBorderWidth,
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.55f),
        ),
        content = content,
    )
}
