package com.meldavel.app.feature.aistudio.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.AutoFixHigh
import androidx.compose.material.icons.rounded.Bolt
import androidx.compose.material.icons.rounded.EditNote
import androidx.compose.material.icons.rounded.EmojiEvents
import androidx.compose.material.icons.rounded.QueryStats
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.Insights
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.Tag
import androidx.compose.material.icons.rounded.TrendingUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.meldavel.app.ai.provider.ImageEditPresetKeys
import com.meldavel.app.core.components.ui.AIChip
import com.meldavel.app.core.components.ui.AIScreen
import com.meldavel.app.core.components.ui.AISurfaceCard
import com.meldavel.app.core.navigation.MainRoutes
import com.meldavel.app.feature.imageedit.ui.defaultImageEditPresets

/**
 * Every tool of the studio: one per destination, and one image-edit tool per edit preset.
 */
internal fun aiStudioTools(): List<AIStudioTool> = listOf(
    AIStudioTool("content_studio", "استودیو محتوا", "ایده، سناریو، کپشن و هشتگ برای یک موضوع", "شروع ساخت", "محبوب", Icons.Rounded.AutoAwesome, AIStudioDestination.CONTENT_STUDIO),
    AIStudioTool("video_studio", "استودیو ویدیو", "ساخت ویدیو از چند تصویر با زمان هر صحنه", "ساخت ویدیو", null, Icons.Rounded.Movie, AIStudioDestination.VIDEO_STUDIO),
    AIStudioTool("image_generator", "ساخت تصویر", "تصویر تبلیغاتی از یک توضیح متنی", "ساخت تصویر", null, Icons.Rounded.Image, AIStudioDestination.IMAGE_GENERATOR),
) + defaultImageEditPresets().map { preset ->
    AIStudioTool("image_edit_${preset.key}", preset.title, preset.description, "ویرایش تصویر", null, Icons.Rounded.AutoFixHigh, AIStudioDestination.IMAGE_EDIT, preset.key)
} + listOf(
    AIStudioTool("hashtag", "هشتگ‌ساز", "هشتگ‌های هدفمند برای موضوع و نوع محتوا", "ساخت هشتگ", null, Icons.Rounded.Tag, AIStudioDestination.HASHTAG),
    AIStudioTool("hook_generator", "قلاب‌ساز", "پنج قلاب شروع برای جذب مخاطب در ۳ ثانیه اول", "ساخت قلاب", null, Icons.Rounded.Bolt, AIStudioDestination.HOOK_GENERATOR),
    AIStudioTool("caption", "بسته کپشن", "هوک، ساختار، کپشن، دعوت به اقدام و هشتگ در یک بسته", "ساخت کپشن", null, Icons.Rounded.EditNote, AIStudioDestination.CAPTION),
    AIStudioTool("coach", "مربی رشد", "مأموریت‌های روزانه و فرصت‌های رشد پیج", "دیدن مأموریت‌ها", null, Icons.Rounded.EmojiEvents, AIStudioDestination.COACH),
    AIStudioTool("create", "تحلیل اسکرین‌شات‌ها", "تحلیل آمار Analytics بدون اتصال مستقیم اکانت", "انتخاب اسکرین‌شات", null, Icons.Rounded.QueryStats, AIStudioDestination.CREATE),
    AIStudioTool("analyzer", "تحلیل پیج", "امتیاز رشد، نقاط قوت و برنامه ۷ روزه پیج", "تحلیل پیج", null, Icons.Rounded.Insights, AIStudioDestination.ANALYZER),
    AIStudioTool("trend", "ترندیاب", "ترندهای داغ هر پلتفرم و دسته", "دیدن ترندها", null, Icons.Rounded.TrendingUp, AIStudioDestination.TREND),
    AIStudioTool("planner", "برنامه رشد", "برنامه روزبه‌روز محتوا برای هدف تو", "ساخت برنامه", null, Icons.Rounded.CalendarMonth, AIStudioDestination.PLANNER),
)

internal fun AIStudioTool.route(): String = when (destination) {
    AIStudioDestination.CONTENT_STUDIO -> MainRoutes.contentStudioDestination()
    AIStudioDestination.VIDEO_STUDIO -> MainRoutes.videoStudioDestination()
    AIStudioDestination.IMAGE_GENERATOR -> MainRoutes.imageGeneratorDestination()
    AIStudioDestination.IMAGE_EDIT -> MainRoutes.imageEditDestination(preset = preset ?: ImageEditPresetKeys.CUSTOM)
    AIStudioDestination.HASHTAG -> MainRoutes.hashtagDestination()
    AIStudioDestination.ANALYZER -> MainRoutes.InstagramAnalyzer
    AIStudioDestination.TREND -> MainRoutes.Trend
    AIStudioDestination.PLANNER -> MainRoutes.Planner
    AIStudioDestination.HOOK_GENERATOR -> MainRoutes.HookGenerator
    AIStudioDestination.CAPTION -> MainRoutes.Caption
    AIStudioDestination.COACH -> MainRoutes.Coach
    AIStudioDestination.CREATE -> MainRoutes.Create
}

@Composable
fun AIStudioScreen(onNavigate: (String) -> Unit) {
    AIScreen(
        title = "استودیو هوشمند",
        subtitle = "همه ابزارهای ساخت محتوا در یک جا",
        onNotifications = { onNavigate(MainRoutes.Notifications) },
    ) {
        items(aiStudioTools(), key = { it.key }) { tool ->
            AIStudioToolCard(tool, onOpen = { if (tool.enabled) onNavigate(tool.route()) })
        }
    }
}

@Composable
private fun AIStudioToolCard(tool: AIStudioTool, onOpen: () -> Unit) {
    AISurfaceCard(modifier = Modifier.fillMaxWidth().clickable(enabled = tool.enabled, onClick = onOpen)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(tool.icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary, modifier = Modifier.size(28.dp))
            Spacer(Modifier.width(12.dp))
            Text(tool.title, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            tool.badge?.let { AIChip(it) }
        }
        Text(tool.description, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            OutlinedButton(onClick = onOpen, enabled = tool.enabled) { Text(tool.actionText) }
        }
    }
}
