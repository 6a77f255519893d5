/*
 * Holds fixed composable lambdas for the AI coach screen as properties of one object, so each is
 * built once and every caller gets the same instance. The hero card lays out a gradient header
 * with an icon, two text lines and a row of chips. The other lambdas fill card bodies with a
 * heading, opportunity rows, a tip, progress bars and missions. All text is fixed in code. The
 * texts pin themselves to the right with TextAlign.Right, while several containers use End
 * alignment, which depends on layout direction.
 */
package com.meldavel.app.feature.coach

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Shared composable lambdas used by the AI coach screen. */
internal object ComposableSingletonsAiCoachScreen {
    /**
     * Uses the non-mirrored ArrowBack, so the arrow points the same way in both layout directions.
     * The null content description leaves the icon itself unannounced by accessibility services.
     */
    val backArrowIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.ArrowBack,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
        )
    }

    /**
     * Draws its own full-width Column even though it runs in a ColumnScope. The gradient is
     * applied before the 18dp padding, so it also fills the padded area, running from primary at
     * the left edge to secondary at the right.
     */
    val heroCardContent: @Composable ColumnScope.() -> Unit = {
        Column(
            Modifier.fillMaxWidth()
                .background(
                    brush =
                        Brush.horizontalGradient(
                            listOf(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.secondary),
                        ),
                ).padding(18.dp),
            horizontalAlignment = Alignment.End,
        ) {
            // TopStart only places children that do not align themselves. The icon overrides it
            // with AbsoluteAlignment.CenterLeft, so it stays on the physical left and is centred
            // vertically against the text column.
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                Icon(
                    imageVector = Icons.Rounded.AutoAwesome,
                    contentDescription = null,
                    modifier = Modifier.align(AbsoluteAlignment.CenterLeft).size(30.dp),
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
                // The 42dp is the 30dp icon plus a 12dp gap, reserving room beside the icon for
                // the text column. Like the icon, it stays on the left in both directions.
                Column(Modifier.fillMaxWidth().absolutePadding(left = 42.dp), horizontalAlignment = Alignment.End) {
                    Text(
                        text = "سلام سامان 👋",
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Right,
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(
                        text = "امروز ۲ فرصت رشد برای پیجت پیدا کردم",
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.86f),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Right,
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Arrangement.End follows layout direction, unlike the TextAlign.Right texts above.
            // The two chips and their 8dp gap pack to the right in left-to-right layouts but to
            // the left in right-to-left ones.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
                HeroChip(text = "⭐ امتیاز رشد 87")
                Spacer(modifier = Modifier.width(8.dp))
                HeroChip(text = "🔥 ۷ روز فعال")
            }
        }
    }

    /**
     * A bare Text with 12dp inner padding and no background or shape of its own.
     * growthOpportunitiesContent draws the same tip inside a tinted Surface rather than calling
     * this lambda.
     */
    val aiTipContent: @Composable () -> Unit = {
        Text(
            text = "💡 پیشنهاد AI: امروز یک ریلز آموزشی کوتاه منتشر کن",
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 12.sp,
            textAlign = TextAlign.Right,
        )
    }

    /**
     * Stacks a heading, a 14dp gap, three OpportunityRow calls that each take a label and a gain
     * string, a 12dp gap and a rounded tip box.
     */
    val growthOpportunitiesContent: @Composable ColumnScope.() -> Unit = {
        Text(
            "فرصت‌های رشد پیدا شده 🎯",
            Modifier.fillMaxWidth(),
            MaterialTheme.colorScheme.onSurface,
            fontSize = 17.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Right,
        )
        Spacer(Modifier.height(14.dp))
        OpportunityRow("زمان انتشار محتوا", "+20%")
        OpportunityRow("بهینه‌سازی هشتگ", "+15%")
        OpportunityRow("افزایش تعامل", "+30%")
        Spacer(Modifier.height(12.dp))
        Surface(
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.12f),
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Repeats aiTipContent's text and styling word for word, so editing one tip leaves the
            // other unchanged. The Surface behind it is primary at 12% alpha with 16dp corners.
            Text(
                text = "💡 پیشنهاد AI: امروز یک ریلز آموزشی کوتاه منتشر کن",
                modifier = Modifier.fillMaxWidth().padding(12.dp),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp,
                textAlign = TextAlign.Right,
            )
        }
    }

    /**
     * Passes the fixed integers 80, 65 and 90 as value; nothing here computes or limits them.
     */
    val growthProgressContent: @Composable ColumnScope.() -> Unit = {
        GrowthProgress(title = "تعامل مخاطب", value = 80)
        GrowthProgress(title = "تولید محتوا", value = 65)
        GrowthProgress(title = "ثبات فعالیت", value = 90)
    }

    val dailyMissionsContent: @Composable ColumnScope.() -> Unit = {
        MissionRow(text = "ساخت ۳ ایده محتوایی جدید")
        MissionRow(text = "بررسی ترندهای امروز")
        MissionRow(text = "انتشار یک ریلز آموزشی")
    }
}
