/*
 * Draws a two-by-two grid of tappable dashboard tool cards whose text comes from a list of
 * DashboardQuickTool entries looked up by key, with built-in text used when an entry is absent.
 * QuickTools picks out four entries and lays them out in two rows under a forced right-to-left
 * direction. It then passes each card's text, its fixed icon and its own click callback to
 * PremiumToolCard. PremiumToolCard draws the icon, chip, title and subtitle on a gradient card.
 */
package com.meldavel.app.feature.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.TrendingUp
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Lightbulb
import androidx.compose.material.icons.rounded.Tag
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.meldavel.app.ai.provider.DashboardQuickTool
import com.meldavel.app.core.components.ui.AIChip
import com.meldavel.app.core.theme.AppTextColors

@Composable
fun QuickTools(
    tools: List<DashboardQuickTool>,
    onTrendClick: () -> Unit = {},
    onContentClick: () -> Unit = {},
    onHashtagClick: () -> Unit = {},
    onSuggestionClick: () -> Unit = {}
) {
    // associateBy keeps the last element for a repeated key, so if two tools share "trend" the
    // later one is shown; entries with any key other than the four read below are ignored.
    val byKey = tools.associateBy { it.key }
    // Each lookup is null when the key is missing, and every card field then falls back separately
    // through the elvis operator to its built-in text.
    val contentTool = byKey["content"]
    val trendTool = byKey["trend"]
    val suggestionTool = byKey["suggestion"]
    val hashtagTool = byKey["hashtag"]

    // Forcing Rtl makes each Row place its first child at the right edge, whatever the device
    // locale, so content sits top right and trend top left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Both rows use the same 12dp gap, and each card takes weight 1f, so the two cards
            // split the remaining width equally.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                PremiumToolCard(
                    title = contentTool?.title ?: "مدیریت محتوا",
                    subtitle = contentTool?.subtitle ?: "ساخت محتوای هوشمند",
                    chip = contentTool?.chip ?: "AI",
                    icon = Icons.Rounded.AutoAwesome,
                    modifier = Modifier.weight(1f),
                    onClick = onContentClick
                )
                // The icon here is the auto-mirrored variant, so its arrow flips under the Rtl
                // direction set above.
                PremiumToolCard(
                    title = trendTool?.title ?: "ترندهای روز",
                    subtitle = trendTool?.subtitle ?: "موضوعات مناسب امروز",
                    chip = trendTool?.chip ?: "داغ",
                    icon = Icons.AutoMirrored.Rounded.TrendingUp,
                    modifier = Modifier.weight(1f),
                    onClick = onTrendClick
                )
            }

            // The second row puts suggestion on the right and hashtag on the left.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                PremiumToolCard(
                    title = suggestionTool?.title ?: "پیشنهاد هوشمند",
                    subtitle = suggestionTool?.subtitle ?: "برنامه اختصاصی رشد",
                    chip = suggestionTool?.chip ?: "آنلاین",
                    icon = Icons.Rounded.Lightbulb,
                    modifier = Modifier.weight(1f),
                    onClick = onSuggestionClick
                )
                PremiumToolCard(
                    title = hashtagTool?.title ?: "هشتگ هوشمند",
                    subtitle = hashtagTool?.subtitle ?: "هشتگ مناسب محتوا",
                    chip = hashtagTool?.chip ?: "رشد",
                    icon = Icons.Rounded.Tag,
                    modifier = Modifier.weight(1f),
                    onClick = onHashtagClick
                )
            }
        }
    }
}

/**
 * Every card has a fixed 128dp height, and its width comes entirely from the caller's modifier,
 * which is the row weight here.
 */
@Composable
private fun PremiumToolCard(
    title: String,
    subtitle: String,
    chip: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // clickable is chained after height on the caller's modifier, so the tap area covers the whole
    // card.
    Card(
        modifier = modifier
            .height(128.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(24.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        // The gradient, from surface to primary at 8% alpha, is drawn before the padding, so it
        // fills the card edge to edge while the content is inset by 14dp.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.linearGradient(
                        listOf(
                            MaterialTheme.colorScheme.surface,
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.08f)
                        )
                    )
                )
                .padding(14.dp),
            horizontalAlignment = Alignment.End
        ) {
            // SpaceBetween under the Rtl direction places the icon at the right edge and the chip
            // at the left edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(30.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                AIChip(chip)
            }

            // This weighted spacer absorbs the leftover height, pushing the title and subtitle
            // down to the bottom of the card.
            Spacer(modifier = Modifier.weight(1f))

            // TextAlign.Right is absolute rather than start or end, so the text keeps to the right
            // edge under any layout direction.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = AppTextColors.OnCard,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Right
            )
            Spacer(modifier = Modifier.height(6.dp))
            // maxLines = 2 cuts a long subtitle off after its second line, so it cannot grow
            // taller than the fixed card height allows.
            Text(
                text = subtitle,
                modifier = Modifier.fillMaxWidth(),
                color = AppTextColors.OnCardSecondary,
                fontSize = 12.sp,
                textAlign = TextAlign.Right,
                maxLines = 2
            )
        }
    }
}
