/*
 * Renders a dashboard of four statistic cards (followers, growth score, best posting time,
 * engagement rate) from loosely formatted strings, and derives a short status line for each card.
 * DashboardStats lays out the grid, hands each raw value to a formatter or description helper, and
 * passes the result to PremiumStatItem for drawing. The helpers share one parsing path: text first
 * goes through toEnglishDigits so Persian and Arabic-Indic digits match ASCII regexes, and
 * extractFirstNumber then pulls out the leading number. Input that cannot be parsed is shown as
 * given, with a fallback description instead of an error.
 */
package com.meldavel.app.feature.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccessTime
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.Groups
import androidx.compose.material.icons.rounded.TrendingUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.meldavel.app.core.components.ui.AICard
import com.meldavel.app.core.theme.AppSpacing

import java.util.Locale

/**
 * Every parameter defaults to the dash placeholder, which the description helpers treat as "no
 * data yet" rather than as a value.
 */
@Composable
fun DashboardStats(
    followers: String = "—",
    growthScore: String = "—",
    bestTime: String = "—",
    engagementRate: String = "—"
) {
    val normalizedBestTime = normalizeDashboardTime(bestTime)

    // Right-to-left direction makes the first item of each Row appear on the right, so followers
    // and best time form the right-hand column.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
            horizontalAlignment = Alignment.Start
        ) {
            // Each Row gives its two cards weight 1f, so they split the width equally whatever
            // their text length.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm),
                verticalAlignment = Alignment.Top
            ) {
                PremiumStatItem(
                    title = "دنبال‌کننده",
                    value = followers,
                    description = followerDescription(followers),
                    icon = Icons.Rounded.Groups,
                    modifier = Modifier.weight(1f)
                )

                PremiumStatItem(
                    title = "امتیاز رشد",
                    value = formatGrowthScore(growthScore),
                    description = growthScoreDescription(growthScore),
                    icon = Icons.Rounded.TrendingUp,
                    modifier = Modifier.weight(1f)
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm),
                verticalAlignment = Alignment.Top
            ) {
                PremiumStatItem(
                    title = "بهترین زمان",
                    value = normalizedBestTime.value,
                    description = normalizedBestTime.description,
                    icon = Icons.Rounded.AccessTime,
                    modifier = Modifier.weight(1f)
                )

                PremiumStatItem(
                    title = "نرخ تعامل",
                    value = engagementRate,
                    description = engagementDescription(engagementRate),
                    icon = Icons.Rounded.FavoriteBorder,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

@Composable
private fun PremiumStatItem(
    title: String,
    value: String,
    description: String,
    icon: ImageVector,
    modifier: Modifier = Modifier
) {
    // Fixed 118.dp height keeps all four cards the same size; with zero content padding the inner
    // Row's 14.dp padding is the only inset.
    AICard(
        modifier = modifier.height(118.dp),
        contentPadding = PaddingValues(0.dp)
    ) {
        // The Row switches to left-to-right so Arrangement.Start puts the text column on the left
        // and the icon box on the right, a placement that stays fixed whatever the outer direction
        // is.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The text column returns to right-to-left for its contents; TextAlign.Right is
                // absolute, so the three lines stay right-aligned in either direction.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Digits are converted here as well, so a value that skipped parsing, such
                        // as the unmatched best-time fallback, still renders with ASCII digits;
                        // maxLines = 1 cuts long values instead of growing the card.
                        Text(
                            text = value.toEnglishDigits(),
                            modifier = Modifier.fillMaxWidth(),
                            style = MaterialTheme.typography.titleLarge,
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Black,
                            textAlign = TextAlign.Right,
                            maxLines = 1
                        )

                        Spacer(Modifier.height(2.dp))

                        Text(
                            text = title,
                            modifier = Modifier.fillMaxWidth(),
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Right,
                            maxLines = 1
                        )

                        Spacer(Modifier.height(3.dp))

                        Text(
                            text = description,
                            modifier = Modifier.fillMaxWidth(),
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Right,
                            maxLines = 1
                        )
                    }
                }

                Spacer(Modifier.width(10.dp))

                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(
                            color = MaterialTheme.colorScheme.primaryContainer,
                            shape = RoundedCornerShape(16.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = icon,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
    }
}

/**
 * Returns "—" with a pending description for blank input, the dash, or text containing the Persian
 * marker phrase; otherwise tries to read an HH:MM time and label its part of the day.
 */
private fun normalizeDashboardTime(value: String): DashboardTimeDisplay {
    val clean = value.trim().toEnglishDigits()

    if (clean.isBlank() || clean == "—" || clean.contains("اطلاعات کافی", ignoreCase = true)) {
        return DashboardTimeDisplay(
            value = "—",
            description = "پس از تحلیل مشخص می‌شود"
        )
    }

    // Captures hour 0–23 (one or two digits) and minute 00–59 separated by ':', '.' or the Arabic
    // decimal mark, bounded by whitespace or the string ends, so "21:00pm" does not match and
    // "14:5" fails because minutes need two digits.
    val regex = Regex("(?:^|\\s)([01]?\\d|2[0-3])[:٫.]([0-5]\\d)(?:\\s|$)")
    val match = regex.find(clean)

    val hour = match?.groupValues?.getOrNull(1)?.toIntOrNull()
    val minute = match?.groupValues?.getOrNull(2)?.toIntOrNull()

    return if (hour != null && minute != null) {
        // Example: "ساعت ۹.۳۰" becomes "ساعت 9.30", giving hour 9 and minute 30, formatted as
        // "09:30" with the 5..11 morning label; hours 0..4 fall to the else label.
        val normalizedValue = String.format(Locale.US, "%02d:%02d", hour, minute)
        val description = when (hour) {
            in 5..11 -> "زمان پیشنهادی صبح"
            in 12..15 -> "زمان پیشنهادی ظهر"
            in 16..19 -> "زمان پیشنهادی عصر"
            in 20..23 -> "زمان پیشنهادی شب"
            else -> "زمان پیشنهادی بامداد"
        }

        DashboardTimeDisplay(value = normalizedValue, description = description)
    } else {
        // With no recognizable time, the original untrimmed input is kept as the value alongside a
        // generic description.
        DashboardTimeDisplay(value = value, description = "بر اساس تحلیل پیج")
    }
}

/**
 * Example: "150 pts" clamps to "100 / 100"; "72.5" fails toIntOrNull, so the raw "72.5" is shown;
 * text with no digits is shown as is, or "—" if blank.
 */
private fun formatGrowthScore(value: String): String {
    val score = extractFirstNumber(value)?.toIntOrNull()?.coerceIn(0, 100)

    return score?.let { "$it / 100" } ?: value.ifBlank { "—" }
}

private fun growthScoreDescription(value: String): String {
    // Parses as Double, so "72.5" still lands in a band here, the >= 60 one, even though
    // formatGrowthScore showed it unformatted.
    val score = extractFirstNumber(value)?.toDoubleOrNull() ?: return "پس از تحلیل مشخص می‌شود"

    return when {
        score >= 80.0 -> "عملکرد بسیار خوب"
        score >= 60.0 -> "عملکرد خوب"
        score >= 40.0 -> "در مسیر رشد"
        score >= 20.0 -> "نیازمند بهبود"
        else -> "شروع مسیر رشد"
    }
}

/**
 * Example: "4.2%" reads as 4.2, giving the >= 3.0 band; "0%" reaches the else branch; no number at
 * all returns the pending description.
 */
private fun engagementDescription(value: String): String {
    val rate = extractFirstNumber(value)?.toDoubleOrNull() ?: return "پس از تحلیل مشخص می‌شود"

    return when {
        rate >= 6.0 -> "تعامل بسیار قوی"
        rate >= 3.0 -> "تعامل خوب"
        rate >= 1.5 -> "تعامل متوسط"
        rate > 0.0 -> "قابل بهبود"
        else -> "داده کافی وجود ندارد"
    }
}

/**
 * Only checks for blank or dash; any other text, numeric or not, gets the current-count
 * description.
 */
private fun followerDescription(followers: String): String {
    return if (followers.isBlank() || followers.trim() == "—") {
        "پس از اتصال پیج"
    } else {
        "تعداد فعلی پیج"
    }
}

/**
 * Finds the first run of digits with at most one fractional part after '.' or ','; there is no
 * sign, so "-2" yields "2". The comma becomes a dot so "1,5" parses as 1.5.
 */
private fun extractFirstNumber(value: String): String? {
    return Regex("\\d+(?:[.,]\\d+)?")
        .find(value.toEnglishDigits())
        ?.value
        ?.replace(',', '.')
}

/**
 * Maps both the Persian and the Arabic-Indic digit sets to ASCII, the Arabic decimal separator to
 * '.', and the Arabic percent sign to '%'; every other character is left unchanged.
 */
private fun String.toEnglishDigits(): String {
    return this
        .replace("۰", "0")
        .replace("۱", "1")
        .replace("۲", "2")
        .replace("۳", "3")
        .replace("۴", "4")
        .replace("۵", "5")
        .replace("۶", "6")
        .replace("۷", "7")
        .replace("۸", "8")
        .replace("۹", "9")
        .replace("٠", "0")
        .replace("١", "1")
        .replace("٢", "2")
        .replace("٣", "3")
        .replace("٤", "4")
        .replace("٥", "5")
        .replace("٦", "6")
        .replace("٧", "7")
        .replace("٨", "8")
        .replace("٩", "9")
        .replace("٫", ".")
        .replace("٪", "%")
}
