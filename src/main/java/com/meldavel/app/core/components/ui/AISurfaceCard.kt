package com.meldavel.app.core.components.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.meldavel.app.core.designsystem.AppDimensions

/**
 * The app's plain content card: an AICard whose children are stacked in a 16 dp padded column.
 */
@Composable
fun AISurfaceCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    AICard(modifier = modifier, contentPadding = PaddingValues(AppDimensions.CardPadding)) {
        Column { content() }
    }
}
