package com.meldavel.app.feature.analyzer

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.WarningAmber
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldavel.app.ai.provider.AnalyzeContentDirector
import com.meldavel.app.ai.provider.AnalyzeV5Response
import com.meldavel.app.ai.provider.DashboardMission
import com.meldavel.app.core.navigation.MainRoutes
import com.meldavel.app.feature.contentstudio.ui.savePendingMission

/** The coach's view of an analysis: the content director's reel and the ordered 7-day plan. */
internal fun AnalyzeV5Response.toCoachData(): CoachData {
    val director = contentDirector ?: AnalyzeContentDirector()
    val plan = nextActions.sortedWith(NextActionOrderComparator()).map { CoachTask(it.title, it.description, it.xpReward) }
    val scenario = director.scenario.sortedWith(ContentDirectorCardComparator())
    return CoachData(
        headline = if (director.topic.isBlank()) "ریلز پیشنهادی" else "ریلز پیشنهادی: ${director.topic}",
        summary = director.recommendationReason,
        todayMission = plan.firstOrNull() ?: CoachTask(director.hook, director.caption),
        sevenDayPlan = plan.take(7),
        criticalMistakes = audits.flatMap { it.metrics }.filter { it.score < 50 }.sortedBy { it.score }.take(3)
            .map { CoachMistake(it.title, it.description, it.recommendation, it.score) },
        suggestedHook = director.hook,
        suggestedCaption = director.caption,
        suggestedCta = director.cta,
        contentOpportunity = contentAudit?.summary.orEmpty(),
        trendOpportunity = trendAudit?.summary.orEmpty(),
        reelPrompt = scenario.joinToString("\n") { "${it.timeRange} - ${it.title}: ${it.instruction}" },
        topic = director.topic,
        contentType = director.contentType,
        goal = director.goal,
        scenario = scenario,
        hashtags = director.hashtags,
        publishTime = director.publishTime,
        recommendationReason = director.recommendationReason,
        predictedGrowth = director.predictedGrowth,
        planB = director.planB,
        afterPublishActions = director.afterPublishActions,
        confidenceScore = director.confidenceScore,
    )
}

/** Director tab (COACH), 7-day tab (PLAN) or both (ALL). */
@Composable
internal fun AnalyzerCoachSection(
    response: AnalyzeV5Response,
    mode: AnalyzerCoachMode,
    onNavigate: (String) -> Unit,
    onCopyPlan: (String) -> Unit,
) {
    val context = LocalContext.current
    val coach = remember(response) { response.toCoachData() }
    val firstAction = remember(response) { response.nextActions.sortedWith(NextActionOrderComparator()).firstOrNull() }
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        if (mode != AnalyzerCoachMode.PLAN) {
            AnalyzerSurface {
                SectionTitle(title = coach.headline, subtitle = coach.summary, icon = Icons.Rounded.Movie)
                CoachLine(
                    listOf(coach.contentType, "هدف: ${coach.goal}", "اطمینان ${coach.confidenceScore}٪").filter { it.isNotBlank() }.joinToString(" • "),
                    MaterialTheme.colorScheme.primary,
                )
                CoachBlock("هوک", coach.suggestedHook)
                if (coach.scenario.isNotEmpty()) CoachBlock("سناریو", "${coach.scenario.size} صحنه به ترتیب زمان")
                coach.scenario.forEach { item ->
                    CoachBlock("${item.order}. ${item.title} (${item.timeRange})", item.instruction)
                    CoachLine("تصویر: ${item.visualDirection} • متن روی صفحه: ${item.onScreenText}", MaterialTheme.colorScheme.onSurfaceVariant)
                }
                CoachBlock("کپشن", coach.suggestedCaption)
                CoachBlock("دعوت به اقدام", coach.suggestedCta)
                CoachBlock("هشتگ‌ها", coach.hashtags.joinToString(" "))
                CoachBlock("زمان انتشار", coach.publishTime)
                CoachBlock("رشد پیش‌بینی‌شده", coach.predictedGrowth)
                CoachBlock("پلن B", coach.planB)
                CoachBlock("بعد از انتشار", coach.afterPublishActions.joinToString("\n") { "• $it" })
                CoachBlock("فرصت محتوا", coach.contentOpportunity)
                CoachBlock("فرصت ترند", coach.trendOpportunity)
                OutlinedButton(
                    onClick = { onCopyPlan(buildContentPlan(response.username, coach)) },
                    modifier = Modifier.fillMaxWidth(),
                    content = ComposableSingletonsAnalyzerCoachSection.copyFullPlanLabel,
                )
                Button(
                    onClick = {
                        savePendingMission(context, coach)
                        onNavigate(MainRoutes.contentStudioDestination())
                    },
                    modifier = Modifier.fillMaxWidth(),
                    content = ComposableSingletonsAnalyzerCoachSection.createSuggestedReelLabel,
                )
            }
            if (coach.criticalMistakes.isNotEmpty()) {
                AnalyzerSurface {
                    SectionTitle(title = "اشتباه‌های مهم", subtitle = "ضعیف‌ترین نقاط پیج و راه اصلاح آن‌ها", icon = Icons.Rounded.WarningAmber)
                    coach.criticalMistakes.forEach { mistake ->
                        CoachBlock("${mistake.title} (${mistake.score})", mistake.description)
                        CoachLine("راه اصلاح: ${mistake.fix}", MaterialTheme.colorScheme.primary)
                    }
                }
            }
        }
        if (mode != AnalyzerCoachMode.COACH) {
            AnalyzerSurface {
                SectionTitle(title = "برنامه ۷ روزه", subtitle = "ماموریت امروز: ${coach.todayMission.title}", icon = Icons.Rounded.CalendarMonth)
                coach.sevenDayPlan.forEachIndexed { index, task ->
                    MissionRow(number = index + 1, title = task.title, done = false)
                    CoachLine(task.description, MaterialTheme.colorScheme.onSurfaceVariant)
                    if (task.reward > 0) CoachLine("+${task.reward} XP", MaterialTheme.colorScheme.primary)
                    if (index != coach.sevenDayPlan.lastIndex) HorizontalDivider()
                }
                if (firstAction != null) {
                    Button(
                        onClick = { onNavigate(analyzerActionRoute(firstAction.actionKey, coach.topic)) },
                        modifier = Modifier.fillMaxWidth(),
                        content = ComposableSingletonsAnalyzerScreen.doFirstActionLabel,
                    )
                }
            }
        }
    }
}

@Composable
private fun CoachBlock(label: String, value: String) {
    if (value.isBlank()) return
    Text(label, Modifier.fillMaxWidth(), fontWeight = FontWeight.Black, style = MaterialTheme.typography.labelLarge, textAlign = TextAlign.Right)
    Text(value, Modifier.fillMaxWidth(), style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Right)
}

@Composable
private fun CoachLine(text: String, color: Color) {
    Text(text, Modifier.fillMaxWidth(), color = color, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Right)
}

/** The text "کپی برنامه کامل محتوا" puts on the clipboard. */
internal fun buildContentPlan(username: String, coach: CoachData): String = buildString {
    appendLine("برنامه کامل محتوا برای @$username")
    appendLine("موضوع: ${coach.topic} • ${coach.contentType} • هدف: ${coach.goal}")
    appendLine("هوک: ${coach.suggestedHook}")
    appendLine("سناریو:")
    coach.scenario.forEach { appendLine("${it.order}. ${it.timeRange} - ${it.title}: ${it.instruction} (تصویر: ${it.visualDirection}، متن روی صفحه: ${it.onScreenText})") }
    appendLine("کپشن: ${coach.suggestedCaption}")
    appendLine("دعوت به اقدام: ${coach.suggestedCta}")
    appendLine("هشتگ‌ها: ${coach.hashtags.joinToString(" ")}")
    appendLine("زمان انتشار: ${coach.publishTime}")
    appendLine("پلن B: ${coach.planB}")
    coach.afterPublishActions.forEach { appendLine("• $it") }
}.trim()

/** Hands the suggested reel to the content studio as a mission. */
internal fun savePendingMission(context: Context, coach: CoachData) = savePendingMission(
    context,
    DashboardMission(
        title = coach.headline, topic = coach.topic, hook = coach.suggestedHook, script = coach.reelPrompt,
        cta = coach.suggestedCta, caption = coach.suggestedCaption, hashtags = coach.hashtags, xpReward = coach.todayMission.reward,
    ),
)
