/*
 * Draws the dashboard's hero card: a greeting, a subtitle, three side-by-side metrics (score
 * gauge, best posting time, plan) and a bottom row with a subscription button and, when not
 * connected, an analyze link. PremiumDashboardHero derives the values to show (clamped score,
 * greeting or fallback title, pulsing button scale) and passes them down to private row
 * composables, which receive only plain values and callbacks. The best-time text goes through
 * normalizeBestTime, which converts Persian and Arabic digits and pulls out an HH:MM time when one
 * is present. Layout direction is switched between Ltr and Rtl at several nesting levels so that
 * slot positions stay fixed while each piece of content reads right to left.
 */
package com.meldavel.app.feature.dashboard.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.meldavel.app.core.components.ui.AIHeroSurface
import com.meldavel.app.core.theme.Purple
import com.meldavel.app.core.theme.PurpleDark
import com.meldavel.app.core.theme.PurpleLight

import java.util.Locale

/**
 * Entry point of the hero; every displayed value is derived here or in the private helpers below,
 * and both callbacks are passed through untouched to the bottom row.
 */
@Composable
fun PremiumDashboardHero(
    username: String,
    title: String,
    subtitle: String,
    score: Int?,
    bestTime: String?,
    isConnected: Boolean,
    isPremium: Boolean,
    planTitle: String,
    @Suppress("UNUSED_PARAMETER") projectCount: Int,
    @Suppress("UNUSED_PARAMETER") followerCount: Int,
    onOpenSubscription: () -> Unit,
    onAnalyzeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One infinite transition is remembered for the composable's lifetime and drives only the
    // subscription button's scale.
    val transition = rememberInfiniteTransition(label = "dashboard_hero_transition")

    // Premium users get a target equal to the start value, so the animation runs from 1 to 1 with
    // no visible pulse; other users see the button grow to 2.5% larger and shrink back.
    val targetScale = if (isPremium) 1f else 1.025f

    // Reverse repeat mode makes each 1300 ms tween alternate direction, giving a continuous
    // grow-and-shrink loop instead of a jump back to 1.
    val scale by transition.animateFloat(
        initialValue = 1f,
        targetValue = targetScale,
        animationSpec = infiniteRepeatable(
            animation = tween(1300),
            repeatMode = RepeatMode.Reverse
        ),
        label = "subscription_button_scale"
    )

    // Clamps to 0..100 for the gauge's sweep math; null becomes 0, 140 becomes 100 and -5 becomes
    // 0, and 0 is later shown as a dash, so a missing score and a real zero look the same.
    val cleanScore = score?.coerceIn(0, 100) ?: 0
    val displayName = username.takeIf { it.isNotBlank() }
    // A blank or whitespace-only username falls back to the caller's title; otherwise the greeting
    // embeds the name after an @ sign.
    val heroTitle = displayName?.let { "سلام @$it 👋" } ?: title

    AIHeroSurface(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 18.dp, top = 16.dp, end = 18.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            HeroTopRow(isConnected = isConnected)

            // Rtl here makes the column's Start alignment resolve to the right edge, matching the
            // right-aligned text.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = heroTitle,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Right,
                        maxLines = 1,
                        style = MaterialTheme.typography.headlineSmall
                    )

                    Text(
                        text = subtitle,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White.copy(alpha = 0.82f),
                        textAlign = TextAlign.Right,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            // These small spacers add to the 12 dp spacedBy gap rather than replacing it.
            Spacer(modifier = Modifier.height(3.dp))

            HeroMetricsRow(
                score = cleanScore,
                bestTime = bestTime,
                isConnected = isConnected,
                isPremium = isPremium,
                planTitle = planTitle
            )

            Spacer(modifier = Modifier.height(1.dp))

            HeroBottomRow(
                isConnected = isConnected,
                isPremium = isPremium,
                scale = scale,
                onOpenSubscription = onOpenSubscription,
                onAnalyzeClick = onAnalyzeClick
            )
        }
    }
}

/**
 * Pins a square tile to the left edge and the connection badge to the right edge, independent of
 * the ambient layout direction.
 */
@Composable
private fun HeroTopRow(isConnected: Boolean) {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The tile has no content; only its size, corner shape and translucent fill are drawn.
            Surface(
                modifier = Modifier.size(38.dp),
                shape = RoundedCornerShape(13.dp),
                color = Color.White.copy(alpha = 0.13f)
            ) {}

            // The weighted spacer takes all remaining width, pushing the badge to the far end of
            // the row.
            Spacer(Modifier.weight(1f))

            // Switching back to Rtl inside the badge places its icon to the right of its text.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                HeroConnectionBadge(isConnected = isConnected)
            }
        }
    }
}

/**
 * Shows connection state through two things only: the icon tint and the label text; the icon
 * itself is the same in both states.
 */
@Composable
private fun HeroConnectionBadge(isConnected: Boolean) {
    // A 999 dp corner radius is larger than half the badge height, so the corners clamp and the
    // badge renders as a pill.
    Surface(
        shape = RoundedCornerShape(999.dp),
        color = Color.White.copy(alpha = 0.90f)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            Icon(
                imageVector = Icons.Rounded.CheckCircle,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = if (isConnected) Color(0xFF2ECF7F) else Color(0xFF9993A8)
            )
            Text(
                text = if (isConnected) "حساب متصل" else "حساب متصل نیست",
                color = PurpleDark,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * Pair of strings for the best-time metric: the large value and the small line under it.
 */
private data class BestTimeDisplay(
    val value: String,
    val footer: String
)

/**
 * Chooses what the best-time metric shows, checking in order: not connected, no data, a
 * recognizable HH:MM time, and finally the raw text as given.
 */
private fun normalizeBestTime(
    bestTime: String?,
    isConnected: Boolean
): BestTimeDisplay {
    /**
     * When disconnected, any bestTime passed in is ignored and a fixed prompt is shown instead.
     */
    if (!isConnected) {
        return BestTimeDisplay(
            value = "نیاز به اتصال",
            footer = "برای تحلیل پیج"
        )
    }

    /**
     * Null becomes an empty string, and digits are normalized before matching so the regex only
     * needs ASCII digits.
     */
    val raw = bestTime
        ?.trim()
        .orEmpty()
        .toEnglishDigits()

    /**
     * The em dash is treated as the same "no data yet" placeholder as an empty value.
     */
    if (raw.isBlank() || raw == "—") {
        return BestTimeDisplay(
            value = "تحلیل نشده",
            footer = "پس از تحلیل نمایش داده می\u200cشود"
        )
    }

    /**
     * Matches an hour of 0–23 (one or two digits) and a two-digit minute of 00–59, joined by a
     * colon, period or Arabic decimal separator, and bounded by whitespace or string ends. For
     * example "۱۸:۳۰" becomes "18:30" and matches, while "18:00-20:00" fails because a hyphen
     * follows the minutes, and "9.5" fails because the minute has one digit.
     */
    val match = Regex("""(?:^|\s)([01]?\d|2[0-3])[:٫.]([0-5]\d)(?:\s|$)""")
        .find(raw)

    /**
     * Only the first match is used, so "between 9:00 and 11:00" yields hour 9 and minute 0.
     */
    val hour = match?.groupValues?.getOrNull(1)?.toIntOrNull()
    val minute = match?.groupValues?.getOrNull(2)?.toIntOrNull()

    if (hour != null && minute != null) {
        // Zero-pads single digits, so hour 7 and minute 5 give "07:05"; Locale.US keeps the
        // formatted digits ASCII whatever the device locale.
        val safeTime = String.format(Locale.US, "%02d:%02d", hour, minute)

        return BestTimeDisplay(
            value = safeTime,
            footer = timePeriodLabel(hour)
        )
    }

    /**
     * Any non-empty text without a matching time is shown verbatim with a generic footer.
     */
    return BestTimeDisplay(
        value = raw,
        footer = "بر اساس تحلیل پیج"
    )
}

/**
 * Maps each Persian and Arabic-Indic digit to its ASCII digit by position in the list, so index 3
 * replaces both forms of three with "3".
 */
private fun String.toEnglishDigits(): String {
    val persianDigits = listOf("۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹")
    val arabicDigits = listOf("٠", "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩")

    var out = this
    // Each pass replaces every occurrence of one digit, so ten passes per script cover all digits
    // regardless of order.
    persianDigits.forEachIndexed { index, digit ->
        out = out.replace(digit, index.toString())
    }
    arabicDigits.forEachIndexed { index, digit ->
        out = out.replace(digit, index.toString())
    }

    // Also maps the Arabic decimal separator to a period and the Arabic percent sign to "%".
    return out
        .replace("٫", ".")
        .replace("٪", "%")
}

/**
 * Buckets an hour into a day-period label: 5–11, 12–15, 16–19 and 20–23 each have their own label,
 * and 0–4 (plus any out-of-range value) falls to the last branch; hour 18 lands in the 16..19
 * label.
 */
private fun timePeriodLabel(hour: Int): String {
    return when (hour) {
        in 5..11 -> "صبح"
        in 12..15 -> "ظهر"
        in 16..19 -> "عصر"
        in 20..23 -> "شب"
        else -> "بامداد"
    }
}

/**
 * Lays out the three metrics with equal weights, so after the two 1 dp dividers each metric gets a
 * third of the remaining width inside a fixed 112 dp height.
 */
@Composable
private fun HeroMetricsRow(
    score: Int,
    bestTime: String?,
    isConnected: Boolean,
    isPremium: Boolean,
    planTitle: String
) {
    // Ltr fixes the order left to right as score, best time, plan, regardless of the surrounding
    // direction.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(112.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            HeroScoreMetric(
                score = score,
                modifier = Modifier.weight(1f)
            )

            HeroVerticalDivider()

            // Computed during composition on each recomposition; the work is one trim, the digit
            // replacements and a regex search.
            val bestTimeDisplay = normalizeBestTime(
                bestTime = bestTime,
                isConnected = isConnected
            )

            HeroTextMetric(
                label = if (isConnected) "بهترین زمان انتشار" else "تحلیل زمان انتشار",
                value = bestTimeDisplay.value,
                footer = bestTimeDisplay.footer,
                modifier = Modifier.weight(1f)
            )

            HeroVerticalDivider()

            // For non-premium users the footer is empty, but HeroTextMetric's minLines keeps the
            // footer's line height so all three metrics align.
            HeroTextMetric(
                label = "پلن شما",
                value = if (isPremium) planTitle else "رایگان",
                footer = if (isPremium) "فعال" else "",
                highlight = true,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * Draws a 270° gauge with the label and number centered over it; it expects score already clamped
 * to 0..100 by the caller.
 */
@Composable
private fun HeroScoreMetric(
    score: Int,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Canvas(
            modifier = Modifier.size(91.dp)
        ) {
            // The arcs are inset by half the stroke width and shrunk by a full stroke so the
            // thick, round-capped line stays inside the 91 dp canvas.
            val stroke = 7.dp.toPx()

            // Compose angles run clockwise from the 3 o'clock direction, so starting at 135° and
            // sweeping 270° leaves a 90° gap centered at the bottom; this arc is the faint full
            // track.
            drawArc(
                color = Color.White.copy(alpha = 0.14f),
                startAngle = 135f,
                sweepAngle = 270f,
                useCenter = false,
                topLeft = Offset(stroke / 2f, stroke / 2f),
                size = Size(
                    width = size.width - stroke,
                    height = size.height - stroke
                ),
                style = Stroke(width = stroke, cap = StrokeCap.Round)
            )

            // Progress is a fraction of the 270° track: a score of 60 sweeps 162°, and a score of
            // 0 sweeps nothing.
            drawArc(
                color = Color.White.copy(alpha = 0.96f),
                startAngle = 135f,
                sweepAngle = 270f * (score.toFloat() / 100f),
                useCenter = false,
                topLeft = Offset(stroke / 2f, stroke / 2f),
                size = Size(
                    width = size.width - stroke,
                    height = size.height - stroke
                ),
                style = Stroke(width = stroke, cap = StrokeCap.Round)
            )
        }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = "امتیاز عملکرد",
                color = Color.White.copy(alpha = 0.90f),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall
            )

            // A score of 0, including a clamped negative or a null score, shows a dash instead of
            // a number.
            Text(
                text = if (score > 0) "$score" else "—",
                color = Color.White,
                fontSize = 25.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                lineHeight = 30.sp,
                maxLines = 1
            )
        }
    }
}

/**
 * Shared layout for the best-time and plan metrics: a label, a large value and a one-line footer,
 * with the label optionally drawn in a highlight color.
 */
@Composable
private fun HeroTextMetric(
    label: String,
    value: String,
    footer: String,
    modifier: Modifier = Modifier,
    highlight: Boolean = false
) {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // Values longer than 8 characters drop from 25 sp to 15 sp; "18:30" (5 characters) stays
        // large, while both fallback messages from normalizeBestTime exceed 8 characters and
        // render small.
        val isLongValue = value.length > 8

        Column(
            modifier = modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = label,
                color = if (highlight) {
                    Color(0xFFFFE65B)
                } else {
                    Color.White.copy(alpha = 0.90f)
                },
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall
            )

            Spacer(Modifier.height(5.dp))

            Text(
                text = value,
                color = Color.White,
                fontSize = if (isLongValue) 15.sp else 25.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                lineHeight = if (isLongValue) 20.sp else 30.sp,
                maxLines = 2
            )

            Spacer(Modifier.height(3.dp))

            // minLines = 1 reserves a line even for an empty footer, keeping the value at the same
            // height in every metric.
            Text(
                text = footer,
                color = Color.White.copy(alpha = 0.70f),
                textAlign = TextAlign.Center,
                maxLines = 1,
                minLines = 1,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * A 1 dp by 72 dp translucent bar separating the metrics; it is shorter than the 112 dp row and is
 * centered vertically by the row.
 */
@Composable
private fun HeroVerticalDivider() {
    Box(
        modifier = Modifier
            .width(1.dp)
            .height(72.dp)
            .background(Color.White.copy(alpha = 0.12f))
    )
}

/**
 * Holds the subscription button on the left and, only while disconnected, an analyze link pushed
 * to the right by a weighted spacer.
 */
@Composable
private fun HeroBottomRow(
    isConnected: Boolean,
    isPremium: Boolean,
    scale: Float,
    onOpenSubscription: () -> Unit,
    onAnalyzeClick: () -> Unit
) {
    // Ltr pins the button to the left edge and makes bottomEnd in the button shape mean the
    // bottom-right corner.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Modifier.scale changes only how the button is drawn, not its measured size, so the
            // pulse does not shift the spacer or the link.
            Button(
                onClick = onOpenSubscription,
                modifier = Modifier
                    .height(42.dp)
                    .scale(scale),
                shape = RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp,
                    bottomEnd = 5.dp,
                    bottomStart = 12.dp
                ),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = PurpleDark
                ),
                contentPadding = PaddingValues(horizontal = 14.dp, vertical = 8.dp)
            ) {
                // Rtl inside the button puts the icon to the right of the label.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(7.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.WorkspacePremium,
                            contentDescription = null,
                            modifier = Modifier.size(17.dp)
                        )

                        Text(
                            text = if (isPremium) "مدیریت اشتراک" else "فعال\u200cسازی اشتراک",
                            fontWeight = FontWeight.ExtraBold,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }
            }

            Spacer(Modifier.weight(1f))

            // Only offered while the page is not connected yet
            if (!isConnected) {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    // clickable comes before padding, so the padding is part of the tappable area.
                    Text(
                        text = "اتصال و تحلیل پیج",
                        modifier = Modifier
                            .clickable(onClick = onAnalyzeClick)
                            .padding(horizontal = 4.dp, vertical = 8.dp),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Right,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }
    }
}

/**
 * Draws two translucent circles sized from the canvas's smaller side and centered near the
 * top-left and bottom-right corners. For a 400×200 canvas that gives radius 68 at (16, 24) and
 * radius 84 at (376, 188).
 */
@Composable
internal fun HeroBackgroundDecoration() {
    Canvas(modifier = Modifier.fillMaxSize()) {
        drawCircle(
            color = PurpleLight.copy(alpha = 0.16f),
            radius = size.minDimension * 0.34f,
            center = Offset(
                x = size.width * 0.04f,
                y = size.height * 0.12f
            )
        )

        drawCircle(
            color = Purple.copy(alpha = 0.13f),
            radius = size.minDimension * 0.42f,
            center = Offset(
                x = size.width * 0.94f,
                y = size.height * 0.94f
            )
        )
    }
}
