package com.meldavel.app.core.components.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.meldavel.app.core.theme.Purple
import com.meldavel.app.core.theme.PurpleDark
import com.meldavel.app.core.theme.PurpleLight
import com.meldavel.app.feature.dashboard.components.HeroBackgroundDecoration

/**
 * The purple gradient hero container; its content is drawn over the hero's decoration circles,
 * so it uses white text.
 */
@Composable
fun AIHeroSurface(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(30.dp))
            .background(Brush.linearGradient(listOf(PurpleDark, Purple, PurpleLight)))
    ) {
        // matchParentSize gives the decoration's canvas the hero's own size, even inside a
        // LazyColumn where the height is otherwise unbounded.
        Box(Modifier.matchParentSize()) { HeroBackgroundDecoration() }
        content()
    }
}
