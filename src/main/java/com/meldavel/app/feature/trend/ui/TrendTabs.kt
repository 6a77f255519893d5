/*
 * Draws a three-way platform selector for trends as a rounded card row of equal-width tabs for
 * Instagram, TikTok and Telegram. TrendTabs holds no state: the caller passes the current Platform
 * and receives taps through onSelected, and must feed the new value back for the highlight to
 * move. Each TrendTabItem compares its own platform with the selected one to choose its colors.
 */
package com.meldavel.app.feature.trend.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.meldavel.app.core.theme.AppCard
import com.meldavel.app.core.theme.Purple
import com.meldavel.app.core.theme.TextGray
import com.meldavel.app.feature.trend.model.Platform

@Composable
fun TrendTabs(
    selected: Platform,
    onSelected: (Platform) -> Unit
) {
    // Forcing right-to-left places the first declared tab, Instagram, at the right edge to suit
    // the Persian labels.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(22.dp))
                .background(AppCard)
                .padding(6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each of the three tabs has weight 1, so they split evenly the width left after the
            // row padding and the two 6.dp gaps.
            TrendTabItem(
                text = "اینستاگرام",
                tabPlatform = Platform.INSTAGRAM,
                selected = selected,
                onSelected = onSelected,
                modifier = Modifier.weight(1f)
            )
            // The zero-width non-joiner keeps the two halves of the word unjoined without
            // inserting a space.
            TrendTabItem(
                text = "تیک\u200cتاک",
                tabPlatform = Platform.TIKTOK,
                selected = selected,
                onSelected = onSelected,
                modifier = Modifier.weight(1f)
            )
            TrendTabItem(
                text = "تلگرام",
                tabPlatform = Platform.TELEGRAM,
                selected = selected,
                onSelected = onSelected,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

@Composable
private fun TrendTabItem(
    text: String,
    tabPlatform: Platform,
    selected: Platform,
    onSelected: (Platform) -> Unit,
    modifier: Modifier
) {
    val isSelected = selected == tabPlatform

    Box(
        modifier = modifier
            .height(42.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(if (isSelected) Purple else AppCard)
            .clickable { onSelected(tabPlatform) },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (isSelected) AppCard else TextGray,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
