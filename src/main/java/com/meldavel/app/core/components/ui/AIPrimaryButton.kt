/*
 * Renders a screen's main action as a full-width rounded button with a bold label.
 */
package com.meldavel.app.core.components.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.meldavel.app.core.designsystem.AppDimensions

/**
 * The full-width main action button of a screen.
 */
@Composable
fun AIPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // fillMaxWidth and the shared AppDimensions height come after the caller's modifier, so the
    // button fills whatever width that modifier leaves. When enabled is false, the button ignores
    // taps.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(AppDimensions.ButtonHeight),
        enabled = enabled,
        shape = RoundedCornerShape(18.dp)
    ) {
        // No color is set here, so the label takes the Button's content color, which changes when
        // the button is disabled.
        Text(text = text, fontWeight = FontWeight.Bold)
    }
}
