/*
 * Renders a static daily growth screen in Compose: a header row with a back icon and two title
 * lines, then a gradient mission card, a progress card and four task rows, all stacked in one
 * column. DailyGrowthScreen is the only public entry point and calls the three private helpers in
 * a fixed order, with spacers between them. No state is held or read; every label, reward and the
 * progress value are literals, so each recomposition draws the same content. The only interaction
 * is the back icon, which calls the caller's onBack.
 */
package com.meldavel.app.feature.growth

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.LocalFireDepartment
import androidx.compose.material.icons.rounded.Stars
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.meldavel.app.core.components.ui.AISurfaceCard
import com.meldavel.app.core.design.AppGradients
import com.meldavel.app.core.theme.AppTextColors
import com.meldavel.app.core.theme.Green

/**
 * onBack defaults to an empty lambda, so tapping back does nothing unless the caller passes a
 * handler.
 */
@Composable
fun DailyGrowthScreen(onBack: () -> Unit = {}) {
    // End alignment follows layout direction, so it flips in RTL; it only moves children narrower
    // than the column, because the cards fill the width.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {

        // SpaceBetween puts the back icon at the start edge and the title block at the end edge of
        // the full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // clickable comes after size, so the touch area is exactly the 28 dp icon box.
            Icon(
                imageVector = Icons.Rounded.ArrowBack,
                contentDescription = null,
                modifier = Modifier
                    .size(28.dp)
                    .clickable { onBack() },
                tint = MaterialTheme.colorScheme.primary
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = "برنامه رشد روزانه",
                    color = AppTextColors.Primary,
                    fontSize = 23.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                Text(
                    text = "مأموریت‌های امروز برای رشد پیج",
                    color = AppTextColors.Secondary,
                    fontSize = 13.sp
                )
            }
        }

        Spacer(Modifier.height(22.dp))
        GrowthMissionCard()

        Spacer(Modifier.height(18.dp))
        ProgressCard()

        Spacer(Modifier.height(18.dp))
        // Each DailyTask emits its own 10 dp spacer first, so the gap above the first task is 18 +
        // 10 = 28 dp, and later tasks sit 10 dp apart.
        DailyTask("انتشار یک ریلز آموزشی", "۲۰ امتیاز")
        DailyTask("نوشتن کپشن با هوک قوی", "۱۵ امتیاز")
        DailyTask("پاسخ به ۱۵ کامنت", "۱۰ امتیاز")
        DailyTask("استوری پرسش و پاسخ", "۱۲ امتیاز")
    }
}

@Composable
private fun GrowthMissionCard() {
    // clip comes before background, so the gradient is drawn inside the 30 dp rounded corners;
    // padding comes last, so the content is inset 22 dp inside the fixed 150 dp card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(150.dp)
            .clip(RoundedCornerShape(30.dp))
            .background(AppGradients.PurpleGradient)
            .padding(22.dp),
        contentAlignment = Alignment.TopStart // در RTL معکوس می‌شود و راست می‌شود
    ) {
        // The column wraps its content, so End aligns the icon and the shorter line against the
        // widest text line, not against the card edge.
        Column(
            horizontalAlignment = Alignment.End
        ) {
            Icon(Icons.Rounded.Stars, null, tint = Color.White)
            Spacer(Modifier.height(10.dp))
            Text("مأموریت اصلی امروز", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            // The 0.86 alpha dims the body text so the title above stands out on the same
            // gradient.
            Text(
                "یک محتوای آموزشی کوتاه بساز که در ۳ ثانیه اول مخاطب را نگه دارد.",
                color = Color.White.copy(alpha = 0.86f),
                fontSize = 13.sp,
                lineHeight = 21.sp
            )
        }
    }
}

@Composable
private fun ProgressCard() {
    AISurfaceCard(Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text("۶۴٪", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.ExtraBold)
            Text("پیشرفت امروز", color = AppTextColors.OnCard, fontWeight = FontWeight.Bold, fontSize = 14.sp)
        }
        Spacer(Modifier.height(12.dp))
        // The outer pill is a 10 dp track at 8% white, and the inner box fills 0.64 of its width;
        // on a 300 dp track the bar is 192 dp. This fraction and the percentage label above are
        // separate literals, so both must be changed together.
        Box(Modifier.fillMaxWidth().height(10.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.08f))) { Box(Modifier.fillMaxWidth(0.64f).fillMaxHeight().clip(CircleShape).background(AppGradients.PurpleGradient)) }
        Spacer(Modifier.height(12.dp))
        Text("ادامه بده! فقط ۲ مأموریت دیگر تا پایان حالت خوش برنامه رشد.", color = AppTextColors.OnCard, fontSize = 12.sp, lineHeight = 20.sp)
    }
}

/**
 * Shows title and reward exactly as passed in. The reward and a fire icon go on the start side;
 * the title, a fixed subtitle and a check icon go on the end side.
 */
@Composable
private fun DailyTask(title: String, reward: String) {
    Spacer(Modifier.height(10.dp))
    AISurfaceCard(Modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Icon(Icons.Rounded.LocalFireDepartment, null, tint = MaterialTheme.colorScheme.primary)
                Spacer(Modifier.width(6.dp))
                Text(reward, color = MaterialTheme.colorScheme.primary, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Column(horizontalAlignment = Alignment.End) {
                    Text(title, color = AppTextColors.OnCard, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                    Text("پیشنهاد هوشمند", color = AppTextColors.OnCardSecondary, fontSize = 12.sp)
                }
                Spacer(Modifier.width(10.dp))
                // The green check is drawn on every task, so it does not show whether the task is
                // done.
                Icon(Icons.Rounded.CheckCircle, null, tint = Green)
            }
        }
    }
}
