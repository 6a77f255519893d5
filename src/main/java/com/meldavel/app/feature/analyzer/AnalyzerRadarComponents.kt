/*
 * Draws a five-axis radar chart of an Instagram audit's scores inside an analyzer card.
 * AnalyzerRadarCard takes five scores from the response, using 0 for any that are missing, and
 * pairs them by index with fixed labels before passing both to RadarChart. RadarChart draws grid
 * rings, spokes and the score polygon on a Canvas. It then overlays one text label per axis in the
 * surrounding Box.
 */
package com.meldavel.app.feature.analyzer

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Analytics
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

import com.meldavel.app.ai.provider.InstagramAnalyzeResponse

@Composable
fun AnalyzerRadarCard(response: InstagramAnalyzeResponse) {
    val audit = response.audit
    // Order matters: index i of scores is drawn on axis i and shown with labels[i], so both lists
    // must stay in step.
    val scores = listOf(
        audit?.content_score ?: 0,
        audit?.engagement_score ?: 0,
        audit?.branding_score ?: 0,
        audit?.reels_score ?: 0,
        audit?.consistency_score ?: 0
    )
    val labels = listOf("محتوا", "تعامل", "هویت", "ریلز", "نظم")
    AnalyzerSurface {
        SectionTitle("نقشه عملکرد", "قدرت و ضعف پیج در پنج محور", Icons.Rounded.Analytics)
        RadarChart(values = scores, labels = labels, modifier = Modifier.fillMaxWidth().aspectRatio(1.35f))
    }
}

@Composable
fun RadarChart(values: List<Int>, labels: List<String>, modifier: Modifier = Modifier) {
    val primary = MaterialTheme.colorScheme.primary
    val grid = MaterialTheme.colorScheme.outlineVariant
    val textColor = MaterialTheme.colorScheme.onSurfaceVariant
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Canvas(modifier = Modifier.fillMaxWidth().aspectRatio(1.35f)) {
            val count = values.size
            // A closed polygon needs at least three vertices, so with fewer values the Canvas
            // draws nothing, though the labels still render.
            if (count < 3) return@Canvas
            val center = Offset(size.width / 2f, size.height / 2f)
            // The radius is 34% of the shorter side, so a 270×200 canvas gives 68 px, leaving room
            // around the shape for the labels.
            val radius = min(size.width, size.height) * 0.34f
            // Axis vertex scaled from the center; axis 0 points straight up.
            fun point(index: Int, scale: Float): Offset {
                // With five axes, index 1 gives 72° − 90° = −18°, which lands right of and
                // slightly above center because screen y grows downward.
                val angle = Math.PI * 2 * index / count - Math.PI / 2
                return Offset(center.x + (cos(angle).toFloat() * radius * scale), center.y + (sin(angle).toFloat() * radius * scale))
            }
            // These are four concentric grid rings at 25% steps of the full radius.
            listOf(0.25f, 0.5f, 0.75f, 1f).forEach { level ->
                val path = Path()
                repeat(count) { index ->
                    val p = point(index, level)
                    if (index == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y)
                }
                path.close()
                drawPath(path, color = grid, style = Stroke(width = 1.dp.toPx()))
            }
            repeat(count) { index -> drawLine(grid, center, point(index, 1f), strokeWidth = 1.dp.toPx()) }
            val path = Path()
            values.forEachIndexed { index, score ->
                val p = point(index, score.coerceIn(0, 100) / 100f)
                if (index == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y)
            }
            path.close()
            // The fill is drawn first and the outline second, so the stroke stays on top.
            drawPath(path, color = primary.copy(alpha = 0.18f))
            drawPath(path, color = primary, style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round))
            values.forEachIndexed { index, score -> drawCircle(primary, 4.dp.toPx(), point(index, score.coerceIn(0, 100) / 100f)) }
        }
        labels.forEachIndexed { index, label ->
            val align = when (index) { 0 -> Alignment.TopCenter; 1 -> AbsoluteAlignment.CenterRight; 2 -> AbsoluteAlignment.BottomRight; 3 -> AbsoluteAlignment.BottomLeft; else -> AbsoluteAlignment.CenterLeft }
            // The text shows the raw, unclamped value, and a label with no matching value shows 0.
            Text("$label ${values.getOrElse(index) { 0 }}", modifier = Modifier.align(align).padding(8.dp), color = textColor, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
        }
    }
}
