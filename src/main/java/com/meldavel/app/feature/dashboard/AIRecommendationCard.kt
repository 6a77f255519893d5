/*
 * Renders a full-width AISurfaceCard with empty content whose whole surface forwards taps to
 * onClick, which does nothing by default.
 */
package com.meldavel.app.feature.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.meldavel.app.core.components.ui.AISurfaceCard

@Composable
fun AIRecommendationCard(
    onClick: () -> Unit = {}
) {
    AISurfaceCard(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
    ) {}
}
