/*
 * Reveals dashboard sections with a delayed fade-and-slide entrance, and draws a pulsing loading
 * skeleton shaped like the dashboard. DashboardSkeleton creates one infinite transition and passes
 * its single alpha value to the hero, stats and section placeholders, so every block pulses in
 * step. Each placeholder is a Box whose modifier comes from skeletonBlock, which applies that
 * shared alpha over a rounded, faint theme-tinted background.
 */
package com.meldavel.app.feature.dashboard.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.meldavel.app.core.components.ui.AICard
import kotlinx.coroutines.delay

@Composable
fun DashboardAnimatedSection(
    delayMillis: Int,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Starting false means AnimatedVisibility plays its enter transition when the flag flips, and
    // remember keeps the flag across recompositions so the reveal happens only once.
    var visible by remember { mutableStateOf(false) }
    // Reveal the section once after the given delay
    LaunchedEffect(Unit) {
        // Keyed on Unit, this effect starts once on entering composition, so a later change to
        // delayMillis is ignored. A zero or negative delay returns immediately and the section
        // appears at once.
        delay(delayMillis.toLong())
        visible = true
    }
    // Fade (420 ms) and slide (480 ms) start together. initialOffsetY of it / 5 starts the content
    // one fifth of its height below its final place, so a 200 px section rises 40 px.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier.fillMaxWidth(),
        enter = fadeIn(animationSpec = tween(420, easing = FastOutSlowInEasing)) +
            slideInVertically(animationSpec = tween(480, easing = FastOutSlowInEasing), initialOffsetY = { it / 5 })
    ) {
        content()
    }
}

@Composable
fun DashboardSkeleton(modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "dashboard_skeleton_transition")
    // Alpha swings 0.34 → 0.68 → 0.34, 850 ms per leg (1700 ms per cycle). It multiplies the
    // block's 0.12 tint, giving an effective opacity of about 0.04 to 0.08.
    val alpha by transition.animateFloat(
        initialValue = 0.34f,
        targetValue = 0.68f,
        animationSpec = infiniteRepeatable(
            animation = tween(850, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "dashboard_skeleton_alpha"
    )
    // The placeholders stack in the dashboard's order: hero card, stat grid, then a titled
    // section, with 14 dp between them.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        DashboardHeroSkeleton(alpha)
        DashboardStatsSkeleton(alpha)
        DashboardSectionSkeleton(alpha)
    }
}

@Composable
private fun DashboardHeroSkeleton(alpha: Float) {
    AICard(modifier = Modifier.fillMaxWidth().height(245.dp), containerColor = MaterialTheme.colorScheme.primaryContainer, contentPadding = PaddingValues(18.dp), content = {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            // Fractional widths are relative to the card's padded content width, so the bars show
            // staggered line lengths like a label, a headline and a subtitle.
            Box(skeletonBlock(Modifier.fillMaxWidth(0.28f).height(24.dp), alpha))
            Box(skeletonBlock(Modifier.fillMaxWidth(0.72f).height(28.dp), alpha))
            Box(skeletonBlock(Modifier.fillMaxWidth(0.9f).height(15.dp), alpha))
            Spacer(Modifier.height(12.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                // weight(1f) on each tile splits the row evenly among three tiles after the two 10
                // dp gaps.
                repeat(3) { Box(skeletonBlock(Modifier.weight(1f).height(78.dp), alpha)) }
            }
            Box(skeletonBlock(Modifier.fillMaxWidth(0.38f).height(42.dp), alpha))
        }
    })
}

@Composable
private fun DashboardStatsSkeleton(alpha: Float) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Two rows of two equally weighted 118 dp tiles form a 2×2 stat grid.
        repeat(2) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                repeat(2) { Box(skeletonBlock(Modifier.weight(1f).height(118.dp), alpha)) }
            }
        }
    }
}

@Composable
private fun DashboardSectionSkeleton(alpha: Float) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // The fixed 40 dp square stands beside two text bars, and the inner Column's weight
            // gives those bars all remaining row width.
            Box(skeletonBlock(Modifier.size(40.dp), alpha))
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Box(skeletonBlock(Modifier.fillMaxWidth(0.45f).height(20.dp), alpha))
                Box(skeletonBlock(Modifier.fillMaxWidth(0.68f).height(13.dp), alpha))
            }
        }
        // A full-width 150 dp block stands in for the section's main content below its header.
        Box(skeletonBlock(Modifier.fillMaxWidth().height(150.dp), alpha))
    }
}

// Placeholder block tinted from the theme, faded by the pulsing alpha
@Composable
private fun skeletonBlock(modifier: Modifier, alpha: Float): Modifier =
    modifier
        .alpha(alpha)
        .background(
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f),
            shape = RoundedCornerShape(18.dp)
        )
