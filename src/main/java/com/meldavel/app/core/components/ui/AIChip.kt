/*
 * Renders a short text as a rounded pill chip in the theme's primary colors.
 */
package com.meldavel.app.core.components.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * A small pill label, primary text on the primary container.
 */
@Composable
fun AIChip(text: String, modifier: Modifier = Modifier) {
    // CircleShape rounds both ends fully at any chip width. contentColor becomes the default color
    // of the Text inside.
    Surface(
        modifier = modifier,
        shape = CircleShape,
        color = MaterialTheme.colorScheme.primaryContainer,
        contentColor = MaterialTheme.colorScheme.primary
    ) {
        // The text is one bold line. Longer text is clipped rather than wrapped, because overflow
        // keeps its default.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            style = MaterialTheme.typography.labelSmall,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
    }
}
