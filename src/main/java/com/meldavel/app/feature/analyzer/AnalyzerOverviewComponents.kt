package com.meldavel.app.feature.analyzer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Analytics
import androidx.compose.material.icons.rounded.TipsAndUpdates
import androidx.compose.material.icons.rounded.TrendingUp
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldavel.app.ai.provider.AnalyzeAuditSection
import com.meldavel.app.ai.provider.AnalyzeGrowthScore
import com.meldavel.app.ai.provider.AnalyzeV5Response
import com.meldavel.app.core.navigation.MainRoutes

/** The five audits of an analysis, in the order the result shows them. */
internal val AnalyzeV5Response.audits: List<AnalyzeAuditSection>
    get() = listOfNotNull(profileAudit, contentAudit, engagementAudit, postingAudit, trendAudit)

/** The tool an action key of the analysis opens, seeded with the page topic. */
internal fun analyzerActionRoute(actionKey: String, topic: String): String = when (actionKey) {
    "image_generator" -> MainRoutes.imageGeneratorDestination(topic)
    "hashtag" -> MainRoutes.hashtagDestination(topic)
    "planner" -> MainRoutes.Planner
    else -> MainRoutes.contentStudioDestination(topic)
}

/** Overview tab: the growth score, the five audits and the recommendations. */
@Composable
internal fun AnalyzerOverview(
    response: AnalyzeV5Response,
    loading: Boolean,
    onNavigate: (String) -> Unit,
    onCopy: () -> Unit,
    onRefresh: () -> Unit,
) {
    val growth = response.growthScore ?: AnalyzeGrowthScore()
    val topic = response.contentDirector?.topic.orEmpty()
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        AnalyzerSurface {
            SectionTitle(
                title = "امتیاز رشد",
                subtitle = listOf(response.fullName, "@${response.username}").filter { it.isNotBlank() }.joinToString(" • "),
                icon = Icons.Rounded.TrendingUp,
            )
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                Text("${growth.score}", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Black, style = MaterialTheme.typography.displaySmall)
                Column(Modifier.weight(1f)) {
                    Text("رتبه ${growth.grade}", Modifier.fillMaxWidth(), fontWeight = FontWeight.Black, textAlign = TextAlign.Right)
                    Text(growth.level, Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Right)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf("دنبال‌کننده" to response.followersCount, "دنبال‌شونده" to response.followingCount, "پست" to response.mediaCount).forEach { (label, value) ->
                    Column(
                        Modifier.weight(1f).background(MaterialTheme.colorScheme.primary.copy(alpha = 0.06f), RoundedCornerShape(14.dp)).padding(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text("$value", fontWeight = FontWeight.Black)
                        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
            ScoreBar("پروفایل", growth.profileScore)
            ScoreBar("محتوا", growth.contentScore)
            ScoreBar("تعامل", growth.engagementScore)
            ScoreBar("نظم", growth.consistencyScore)
            ScoreBar("ترند", growth.trendScore)
        }
        AnalyzerSurface {
            SectionTitle(title = "پنج بررسی پیج", subtitle = "خلاصه وضعیت هر بخش", icon = Icons.Rounded.Analytics)
            response.audits.forEach { audit ->
                ScoreBar(audit.title, audit.score)
                Text(audit.summary, Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Right)
            }
        }
        if (response.recommendations.isNotEmpty()) {
            AnalyzerSurface {
                SectionTitle(title = "پیشنهادهای مهم", subtitle = "به ترتیب اولویت", icon = Icons.Rounded.TipsAndUpdates)
                response.recommendations.forEachIndexed { index, recommendation ->
                    Text(recommendation.title, Modifier.fillMaxWidth(), fontWeight = FontWeight.Black, textAlign = TextAlign.Right)
                    Text(recommendation.reason.compactText(220), Modifier.fillMaxWidth(), style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Right)
                    Text(
                        listOf(
                            "اولویت ${recommendation.priority}",
                            "${recommendation.estimatedMinutes} دقیقه",
                            recommendation.difficulty,
                            recommendation.impact,
                        ).filter { it.isNotBlank() }.joinToString(" • "),
                        Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelMedium,
                        textAlign = TextAlign.Right,
                    )
                    OutlinedButton(
                        onClick = { onNavigate(analyzerActionRoute(recommendation.actionKey, topic)) },
                        modifier = Modifier.fillMaxWidth(),
                        content = ComposableSingletonsAnalyzerActionComponents.runSuggestionLabel,
                    )
                    if (index != response.recommendations.lastIndex) HorizontalDivider()
                }
            }
        }
        Button(
            onClick = { onNavigate(MainRoutes.contentStudioDestination(topic)) },
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsAnalyzerOverviewComponents.createSuggestedContentLabel,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            OutlinedButton(onClick = onCopy, modifier = Modifier.weight(1f), enabled = !loading, content = ComposableSingletonsAnalyzerScreen.copyAnalysisSummaryLabel)
            Button(onClick = onRefresh, modifier = Modifier.weight(1f), enabled = !loading, content = ComposableSingletonsAnalyzerActionComponents.reanalyzeLabel)
        }
    }
}

/** Details tab: every metric of the five audits. */
internal fun LazyListScope.analysisDetails(response: AnalyzeV5Response) {
    items(response.audits) { audit ->
        AnalyzerSurface {
            SectionTitle(title = audit.title, subtitle = "امتیاز ${audit.score} از ۱۰۰", icon = Icons.Rounded.Analytics)
            audit.metrics.forEachIndexed { index, metric ->
                ScoreBar("${metric.title} (${metric.status})", metric.score)
                Text(metric.description, Modifier.fillMaxWidth(), style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Right)
                if (metric.recommendation.isNotBlank()) {
                    Text("پیشنهاد: ${metric.recommendation}", Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Right)
                }
                if (index != audit.metrics.lastIndex) HorizontalDivider()
            }
        }
    }
}

@Composable
private fun ScoreBar(title: String, score: Int) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Right)
            Text("$score", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Black)
        }
        LinearProgressIndicator(progress = { score.coerceIn(0, 100) / 100f }, modifier = Modifier.fillMaxWidth())
    }
}

/** The text "کپی خلاصه تحلیل" puts on the clipboard. */
internal fun buildAnalysisSummary(response: AnalyzeV5Response): String = buildString {
    val growth = response.growthScore ?: AnalyzeGrowthScore()
    appendLine("خلاصه تحلیل پیج @${response.username}")
    appendLine("امتیاز رشد: ${growth.score} از ۱۰۰ (رتبه ${growth.grade}، ${growth.level})")
    response.audits.forEach { appendLine("${it.title}: ${it.score} — ${it.summary}") }
    if (response.recommendations.isNotEmpty()) appendLine("پیشنهادها:")
    response.recommendations.forEach { appendLine("- ${it.title}: ${it.reason}") }
}.trim()
