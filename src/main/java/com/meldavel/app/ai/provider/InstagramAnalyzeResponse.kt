/*
 * Holds the full result of an Instagram profile analysis as one immutable value. It carries
 * profile and analytics data, audit findings, plans, generated content ideas, forecasts, and
 * fields recording whether and how AI produced the result. Every property has a default, so any
 * subset can be supplied and the rest fall back to false, null, empty lists, zero or the fixed
 * version values.
 */
package com.meldavel.app.ai.provider

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor
 * on the JVM. A bare instance has success false and no content. next_post and next_reel use
 * InstagramContentBlueprint, while next_best_post and next_best_reel use InstagramGeneratedIdea,
 * so the two pairs are separate and can be filled independently. As a data class, copy(success =
 * true) changes one field and keeps the rest.
 */
data class InstagramAnalyzeResponse(
    val success: Boolean = false,
    val profile: InstagramProfile? = null,
    val analytics: InstagramAnalytics? = null,
    val recent_media: List<InstagramMedia> = emptyList(),
    val suggestions: List<InstagramSuggestion> = emptyList(),
    val audit: InstagramAudit? = null,
    val strengths: List<InstagramAuditInsight> = emptyList(),
    val weaknesses: List<InstagramAuditInsight> = emptyList(),
    val bio_analysis: InstagramBioAnalysis? = null,
    val content_analysis: InstagramContentAnalysis? = null,
    val posting_plan: InstagramPostingPlan? = null,
    val growth_plan: List<InstagramGrowthAction> = emptyList(),
    val executive_summary: InstagramExecutiveSummary? = null,
    val best_posts: List<InstagramMediaAudit> = emptyList(),
    val weak_posts: List<InstagramMediaAudit> = emptyList(),
    val next_post: InstagramContentBlueprint? = null,
    val next_reel: InstagramContentBlueprint? = null,
    val growth_prediction: InstagramGrowthPrediction? = null,
    val advisor_summary: String? = null,
    val page_identity: InstagramPageIdentity? = null,
    val coach_summary: String? = null,
    val priority_actions: List<InstagramCoachAction> = emptyList(),
    val hooks: List<InstagramGeneratedIdea> = emptyList(),
    val captions: List<InstagramGeneratedIdea> = emptyList(),
    val ctas: List<InstagramGeneratedIdea> = emptyList(),
    val comment_ideas: List<InstagramGeneratedIdea> = emptyList(),
    val reel_ideas: List<InstagramGeneratedIdea> = emptyList(),
    val carousel_ideas: List<InstagramGeneratedIdea> = emptyList(),
    val trend_suggestions: List<String> = emptyList(),
    val content_gaps: List<String> = emptyList(),
    val winning_patterns: List<InstagramContentPattern> = emptyList(),
    val next_best_post: InstagramGeneratedIdea? = null,
    val next_best_reel: InstagramGeneratedIdea? = null,
    val risk_assessment: InstagramRiskAssessment? = null,
    val growth_forecast: InstagramGrowthForecast? = null,
    val viral_analysis: InstagramViralAnalysis? = null,
    val brand_voice: InstagramBrandVoice? = null,
    val audience_persona: InstagramAudiencePersona? = null,
    val topic_keywords: List<String> = emptyList(),
    val page_topic: String? = null,
    val ai_quality_score: Int = 0,
    val audit_version: Int = 10,
    val engine_version: String = "10.0",
    val ai_generated: Boolean = false,
    val ai_model: String? = null,
    val ai_error: String? = null,
    val source: String = "",
    val analyzed_at: String? = null,
    val message: String? = null
)
