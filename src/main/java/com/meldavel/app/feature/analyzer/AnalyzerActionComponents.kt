/*
 * Builds the analyzer screen's action cards from an InstagramAnalyzeResponse: a next-opportunity
 * card with a viral gauge, a short mission list, a brand and audience summary, and two content
 * ideas. Each card reads optional response fields and falls back, field by field, to fixed Persian
 * text when a value is null or blank, so a card still renders from a sparse response. No
 * navigation or work happens here; every button and tile only invokes a callback supplied by the
 * caller, and the quick actions pass the caller's topic along. The top-level cards wrap their
 * content in AnalyzerSurface with a SectionTitle header and reuse small helper composables for
 * rows, tiles and blocks.
 */
package com.meldavel.app.feature.analyzer

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.LocalFireDepartment
import androidx.compose.material.icons.rounded.LocalOffer
import androidx.compose.material.icons.rounded.RocketLaunch
import androidx.compose.material.icons.rounded.TaskAlt
import androidx.compose.material.icons.rounded.TipsAndUpdates
import androidx.compose.material.icons.rounded.VideoLibrary
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.meldavel.app.ai.provider.InstagramAnalyzeResponse
import com.meldavel.app.core.designsystem.AppAnimations

/**
 * Picks one headline recommendation and its explanation from the response and shows them beside
 * the viral gauge, with a button that hands control back through onCreateContent. Title and text
 * are resolved by separate fallback chains, so they can come from different sources: if
 * next_best_reel has a title but a blank text, the title is the reel's while the text is the first
 * priority action's description.
 */
@Composable
internal fun AnalyzerOpportunityCard(
    response: InstagramAnalyzeResponse,
    onCreateContent: () -> Unit
) {
    val nextReel = response.next_best_reel
    // takeIf turns a blank string into null, so a blank reel title moves on to the first priority
    // action's title and then to the fixed default rather than showing an empty headline.
    val title = nextReel?.title?.takeIf { it.isNotBlank() }
        ?: response.priority_actions.firstOrNull()?.title?.takeIf { it.isNotBlank() }
        ?: "یک ریلز کوتاه آموزشی بساز"

    val text = nextReel?.text?.takeIf { it.isNotBlank() }
        ?: response.priority_actions.firstOrNull()?.description?.takeIf { it.isNotBlank() }
        ?: response.suggestions.firstOrNull()?.description?.takeIf { it.isNotBlank() }
        ?: "روی یک مشکل مشخص مخاطب تمرکز کن و در ۳۰ ثانیه راه‌حل بده."

    // A missing viral_analysis or probability shows as 0, and out-of-range values are clamped, so
    // 130 becomes 100 and -5 becomes 0.
    val probability = response.viral_analysis?.viral_probability?.coerceIn(0, 100) ?: 0

    AnalyzerSurface {
        SectionTitle(
            title = "فرصت بعدی",
            subtitle = "بهترین اقدام پیشنهادی بر اساس تحلیل",
            icon = Icons.Rounded.LocalFireDepartment
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            ViralGauge(probability = probability)

            // Alignment.End follows the layout direction, while TextAlign.Right on the texts is
            // absolute and keeps them on the right edge in either direction.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.spacedBy(7.dp)
            ) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = FontWeight.Black,
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Right
                )
                // Only the body goes through compactText here; the title is shown as given.
                Text(
                    text = text.compactText(170),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Right
                )
            }
        }

        Button(
            onClick = onCreateContent,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp)
        ) {
            Text("ایجاد محتوا از این تحلیل")
        }
    }
}

/**
 * Draws a grey track arc and a primary-coloured arc over it whose sweep grows with the clamped
 * probability, with the number and a label centred inside.
 */
@Composable
internal fun ViralGauge(probability: Int) {
    // animateFloatAsState starts at the first target without animating and tweens to later targets
    // over AppAnimations.ProgressDuration, so the arc eases between values while the number text
    // below jumps straight to the new value.
    val progress by animateFloatAsState(
        targetValue = probability.coerceIn(0, 100) / 100f,
        animationSpec = tween(AppAnimations.ProgressDuration),
        label = "viralGauge"
    )
    val color = MaterialTheme.colorScheme.primary
    val backgroundColor = MaterialTheme.colorScheme.surfaceVariant

    Box(
        modifier = Modifier.size(82.dp),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.size(82.dp)) {
            // A stroke is centred on its path, so both arcs are inset by half the stroke width;
            // without this the outer half of the 8 dp stroke would fall outside the 82 dp canvas.
            val strokeWidth = 8.dp.toPx()
            // Angles run clockwise from the 3 o'clock position, so starting at 140 degrees and
            // sweeping 260 ends at 40 degrees, leaving a 100-degree gap centred at the bottom.
            drawArc(
                color = backgroundColor,
                startAngle = 140f,
                sweepAngle = 260f,
                useCenter = false,
                topLeft = Offset(strokeWidth / 2, strokeWidth / 2),
                size = Size(size.width - strokeWidth, size.height - strokeWidth),
                style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
            )
            // Shares the track's start angle and bounds and scales its sweep by progress:
            // probability 50 gives progress 0.5 and a 130-degree sweep, half the track.
            drawArc(
                color = color,
                startAngle = 140f,
                sweepAngle = 260f * progress,
                useCenter = false,
                topLeft = Offset(strokeWidth / 2, strokeWidth / 2),
                size = Size(size.width - strokeWidth, size.height - strokeWidth),
                style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
            )
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = probability.coerceIn(0, 100).toString(),
                color = color,
                fontWeight = FontWeight.Black
            )
            Text(
                text = "وایرال",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * Lists up to three priority actions as numbered rows separated by dividers, followed by a fixed
 * closing note.
 */
@Composable
internal fun AnalyzerMissionCard(
    response: InstagramAnalyzeResponse
) {
    // take(3) runs before the blank filter, so blank entries shrink the list instead of letting a
    // fourth action move up: with three actions whose second has both title and description blank,
    // two missions show, numbered 1 and 2. The fixed three-item list is used only when nothing
    // remains.
    val missions = response.priority_actions
        .take(3)
        .mapNotNull { it.title.takeIf { title -> title.isNotBlank() } ?: it.description.takeIf { desc -> desc.isNotBlank() } }
        .ifEmpty {
            listOf(
                "انتشار یک محتوای هدفمند",
                "بهبود CTA بیو",
                "پاسخ‌دادن به کامنت‌ها"
            )
        }

    AnalyzerSurface {
        SectionTitle(
            title = "ماموریت امروز",
            subtitle = "سه کار کوچک با بیشترین اثر",
            icon = Icons.Rounded.TaskAlt
        )

        missions.forEachIndexed { index, mission ->
            MissionRow(
                number = index + 1,
                title = mission.compactText(90),
                done = false
            )
            // Draws a divider between rows but not after the last one.
            if (index != missions.lastIndex) {
                HorizontalDivider()
            }
        }

        Text(
            text = "با انجام این سه کار، تحلیل بعدی دقیق‌تر و امتیاز رشد قابل بهبود خواهد بود.",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Right
        )
    }
}

/**
 * Draws a numbered circle beside a title; done switches both the number colour and the circle fill
 * from the theme primary to a fixed colour, with the fill at 0.14 alpha instead of 0.10.
 */
@Composable
internal fun MissionRow(
    number: Int,
    title: String,
    done: Boolean
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Box(
            modifier = Modifier
                .size(34.dp)
                .background(
                    color = if (done) Color(0xFF2ECC71).copy(alpha = 0.14f) else MaterialTheme.colorScheme.primary.copy(alpha = 0.10f),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = number.toString(),
                color = if (done) Color(0xFF2ECC71) else MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Black
            )
        }
        // weight(1f) gives the title all width left after the 34 dp circle and 10 dp gap, so long
        // titles wrap instead of pushing the circle out of the row.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Right
        )
    }
}

/**
 * Lays out four equal-width shortcuts as a two-by-two grid; the content, image and hashtag tiles
 * pass topic to their callbacks, while the planner tile calls onOpenPlanner with no argument.
 */
@Composable
internal fun AnalyzerQuickActions(
    topic: String,
    onOpenContentStudio: (String) -> Unit,
    onOpenImageGenerator: (String) -> Unit,
    onOpenHashtag: (String) -> Unit,
    onOpenPlanner: () -> Unit
) {
    AnalyzerSurface {
        SectionTitle(
            title = "اقدام سریع",
            subtitle = "از تحلیل مستقیم وارد اجرا شو",
            icon = Icons.Rounded.AutoAwesome
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            QuickAction(
                modifier = Modifier.weight(1f),
                title = "محتوا",
                icon = Icons.Rounded.TipsAndUpdates,
                onClick = { onOpenContentStudio(topic) }
            )
            QuickAction(
                modifier = Modifier.weight(1f),
                title = "تصویر",
                icon = Icons.Rounded.Image,
                onClick = { onOpenImageGenerator(topic) }
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            QuickAction(
                modifier = Modifier.weight(1f),
                title = "هشتگ",
                icon = Icons.Rounded.LocalOffer,
                onClick = { onOpenHashtag(topic) }
            )
            QuickAction(
                modifier = Modifier.weight(1f),
                title = "تقویم",
                icon = Icons.Rounded.CalendarMonth,
                onClick = onOpenPlanner
            )
        }
    }
}

@Composable
internal fun QuickAction(
    modifier: Modifier,
    title: String,
    icon: ImageVector,
    onClick: () -> Unit
) {
    // background comes before clickable and padding in the chain, so both the tinted rounded area
    // and the tap target cover the whole tile including its 14 dp inner padding.
    Column(
        modifier = modifier
            .background(
                color = MaterialTheme.colorScheme.primary.copy(alpha = 0.06f),
                shape = RoundedCornerShape(18.dp)
            )
            .clickable(onClick = onClick)
            .padding(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(7.dp)
    ) {
        Box(
            modifier = Modifier
                .size(42.dp)
                .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The icon carries no description; the title text below is the tile's only label.
            Icon(imageVector = icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        }
        Text(text = title, fontWeight = FontWeight.Black)
    }
}

@Composable
internal fun AnalyzerFooterActions(
    loading: Boolean,
    onCopy: () -> Unit,
    onRefresh: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Both buttons are disabled while loading is true, so copy and refresh cannot fire during
        // a load; weight(1f) on each splits the row evenly.
        OutlinedButton(
            onClick = onCopy,
            modifier = Modifier.weight(1f),
            enabled = !loading,
            shape = RoundedCornerShape(16.dp)
        ) {
            Text("کپی تحلیل")
        }

        Button(
            onClick = onRefresh,
            modifier = Modifier.weight(1f),
            enabled = !loading,
            shape = RoundedCornerShape(16.dp)
        ) {
            Text("به‌روزرسانی")
        }
    }
}

/**
 * Summarises brand voice, audience persona and up to six topic keywords as info blocks followed by
 * a two-column grid of chips.
 */
@Composable
internal fun AnalyzerStrategyCard(response: InstagramAnalyzeResponse) {
    val brand = response.brand_voice
    val persona = response.audience_persona
    // Blanks are removed before take(6), so up to six non-blank topics remain even when blanks
    // appear early in the list.
    val topics = response.topic_keywords.filter { it.isNotBlank() }.take(6)

    AnalyzerSurface {
        SectionTitle(
            title = "هویت محتوا و مخاطب",
            subtitle = "راهنمای لحن، نیاز مخاطب و موضوع‌های اصلی",
            icon = Icons.Rounded.AutoAwesome
        )

        // Tone and style are joined with a bullet when both are present; if both are null or blank
        // the list is empty, joinToString yields an empty string and ifBlank swaps in the fixed
        // hint.
        val tone = listOfNotNull(
            brand?.tone?.takeIf { it.isNotBlank() },
            brand?.style?.takeIf { it.isNotBlank() }
        ).joinToString(" • ").ifBlank { "لحن مشخص و یکدست برای پیج تعریف کن." }

        StrategyInfoBlock("لحن برند", tone)
        StrategyInfoBlock(
            "مخاطب اصلی",
            persona?.primary_audience?.takeIf { it.isNotBlank() } ?: "مخاطب هدف هنوز به‌اندازه کافی مشخص نیست."
        )
        // Unlike tone and audience, the main-need block has no fallback and is left out entirely
        // when the value is null or blank.
        persona?.main_need
            ?.takeIf { it.isNotBlank() }
            ?.let { StrategyInfoBlock("نیاز اصلی مخاطب", it) }

        if (topics.isNotEmpty()) {
            Text(
                text = "موضوع‌های کلیدی",
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Black,
                style = MaterialTheme.typography.labelLarge,
                textAlign = TextAlign.Right
            )
            // chunked(2) pairs the topics into rows, so five topics give rows of 2, 2 and 1.
            topics.chunked(2).forEach { rowItems ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    rowItems.forEach { topic ->
                        Text(
                            text = topic,
                            modifier = Modifier
                                .weight(1f)
                                .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.08f), RoundedCornerShape(14.dp))
                                .padding(horizontal = 10.dp, vertical = 9.dp),
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                    // A row with one chip gets a weighted spacer so that chip keeps half the width
                    // like chips in full rows instead of stretching across.
                    if (rowItems.size == 1) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * Shows a label over a value in a tinted rounded box, both right-aligned; only the value goes
 * through compactText.
 */
@Composable
private fun StrategyInfoBlock(label: String, value: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.45f), RoundedCornerShape(16.dp))
            .padding(14.dp),
        horizontalAlignment = Alignment.End,
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Black,
            style = MaterialTheme.typography.labelLarge,
            textAlign = TextAlign.Right
        )
        Text(
            text = value.compactText(150),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Right,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}

/**
 * Shows the next reel and next post ideas, each with its own title and text fallback, then a
 * button that calls onCreateContent. Unlike AnalyzerOpportunityCard, the reel fields here fall
 * back only to fixed text, never to priority actions or suggestions.
 */
@Composable
internal fun AnalyzerContentIdeasCard(
    response: InstagramAnalyzeResponse,
    onCreateContent: () -> Unit
) {
    val nextReel = response.next_best_reel
    val nextPost = response.next_best_post

    AnalyzerSurface {
        SectionTitle(
            title = "محتوای بعدی پیشنهادی",
            subtitle = "دو ایده آماده برای شروع سریع",
            icon = Icons.Rounded.RocketLaunch
        )

        ContentIdeaBlock(
            icon = Icons.Rounded.VideoLibrary,
            label = "ریل پیشنهادی",
            title = nextReel?.title?.takeIf { it.isNotBlank() } ?: "یک ریل کوتاه مسئله‌محور",
            text = nextReel?.text?.takeIf { it.isNotBlank() }
                ?: "با یک هوک مستقیم شروع کن و در کمتر از ۳۰ ثانیه یک راه‌حل روشن بده."
        )

        ContentIdeaBlock(
            icon = Icons.Rounded.Image,
            label = "پست پیشنهادی",
            title = nextPost?.title?.takeIf { it.isNotBlank() } ?: "یک پست ذخیره‌شدنی آموزشی",
            text = nextPost?.text?.takeIf { it.isNotBlank() }
                ?: "یک نکته کاربردی را در قالب اسلایدهای کوتاه و قابل ذخیره منتشر کن."
        )

        Button(
            onClick = onCreateContent,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp)
        ) {
            Text("ساخت محتوای بعدی")
        }
    }
}

/**
 * Renders one idea as an icon circle beside a column of label, title and body, passing title and
 * body to compactText with 90 and 145; the weighted column fills the space left after the 44 dp
 * icon and 12 dp gap.
 */
@Composable
private fun ContentIdeaBlock(
    icon: ImageVector,
    label: String,
    title: String,
    text: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.055f), RoundedCornerShape(18.dp))
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(imageVector = icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        }

        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = label,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Black,
                style = MaterialTheme.typography.labelLarge,
                textAlign = TextAlign.Right
            )
            Text(
                text = title.compactText(90),
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Black,
                style = MaterialTheme.typography.titleSmall,
                textAlign = TextAlign.Right
            )
            Text(
                text = text.compactText(145),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Right
            )
        }
    }
}
