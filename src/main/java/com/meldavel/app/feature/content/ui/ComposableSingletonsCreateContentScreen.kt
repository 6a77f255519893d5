/*
 * Holds three fixed composable lambdas for a content-creation screen: a back-arrow icon, an intro
 * row explaining screenshot-based analytics, and a close icon for removing a chosen screenshot.
 * Each is stored as a val on a singleton object, so every caller gets the same lambda instance
 * instead of building a new one. None takes parameters. Colors are read from MaterialTheme when
 * the lambda runs, so they follow whatever theme surrounds the call site.
 */
package com.meldavel.app.feature.content.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Insights
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsCreateContentScreen {
    /**
     * Tinted with the theme's primary color. Its Persian content description is the label
     * accessibility services announce for the back action.
     */
    internal val backIcon: @Composable () -> Unit = @Composable { Icon(
                imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                contentDescription = "بازگشت",
                tint = MaterialTheme.colorScheme.primary
            ) }

    /**
     * The text column and the icon badge share one row with 18dp padding. The column takes all
     * width left after the 14dp spacer and the 58dp badge.
     */
    internal val introContent: @Composable () -> Unit = @Composable { Row(
                modifier = Modifier.fillMaxWidth().padding(18.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight modifier resolves through the enclosing Row's scope. End alignment
                // plus TextAlign.Right keeps the Persian text flush right.
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
                    Text(
                        text = "تحلیل حرفه‌ای بدون اتصال مستقیم اکانت",
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Right
                    )
                    // The 7dp gap separates the bold 16sp headline from the 12sp description below
                    // it.
                    Spacer(modifier = Modifier.height(7.dp))
                    // The 20sp line height gives the wrapping description extra room between
                    // lines.
                    Text(
                        text = "اسکرین‌شات‌های Analytics را انتخاب کن تا مربی هوشمند نقاط قوت، مشکلات، بهترین زمان انتشار و برنامه هفتگی رشد را استخراج کند.",
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Right,
                        lineHeight = 20.sp
                    )
                }
                Spacer(modifier = Modifier.width(14.dp))
                // The badge background is primary at 10% alpha with 18dp rounded corners. The
                // centered 29dp icon leaves (58 - 29) / 2 = 14.5dp on each side.
                Box(
                    modifier = Modifier
                        .size(58.dp)
                        .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.10f), RoundedCornerShape(18.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // Its content description is null, so accessibility services skip this purely
                    // decorative icon.
                    Icon(
                        Icons.Rounded.Insights,
                        contentDescription = null,
                        modifier = Modifier.size(29.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            } }

    /**
     * The error tint and small 19dp size mark this as a destructive remove action. The Persian
     * description labels it for screen readers.
     */
    internal val removeScreenshotIcon: @Composable () -> Unit = @Composable { Icon(
                Icons.Rounded.Close,
                contentDescription = "حذف تصویر",
                modifier = Modifier.size(19.dp),
                tint = MaterialTheme.colorScheme.error
            ) }

}
