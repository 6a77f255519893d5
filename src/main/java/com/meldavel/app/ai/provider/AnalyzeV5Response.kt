/*
 * Holds a parsed profile-analysis reply: account counts, an optional growth score, five audit
 * sections, recommendations, next actions, content-director output and dashboard data. Every
 * constructor parameter has a default, so Kotlin generates a no-argument constructor, and Gson
 * keeps these defaults for keys absent from the JSON.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class AnalyzeV5Response(
    val success: Boolean = false,
    val username: String = "",
    @SerializedName("full_name") val fullName: String = "",
    @SerializedName("profile_picture_url") val profilePictureUrl: String = "",
    @SerializedName("followers_count") val followersCount: Int = 0,
    @SerializedName("following_count") val followingCount: Int = 0,
    @SerializedName("media_count") val mediaCount: Int = 0,
    @SerializedName("analyzed_media_count") val analyzedMediaCount: Int = 0,
    @SerializedName("growth_score") val growthScore: AnalyzeGrowthScore? = null,
    @SerializedName("profile_audit") val profileAudit: AnalyzeAuditSection? = null,
    @SerializedName("content_audit") val contentAudit: AnalyzeAuditSection? = null,
    @SerializedName("engagement_audit") val engagementAudit: AnalyzeAuditSection? = null,
    @SerializedName("posting_audit") val postingAudit: AnalyzeAuditSection? = null,
    @SerializedName("trend_audit") val trendAudit: AnalyzeAuditSection? = null,
    val recommendations: List<AnalyzeRecommendation> = emptyList(),
    @SerializedName("next_actions") val nextActions: List<AnalyzeNextAction> = emptyList(),
    @SerializedName("content_director") val contentDirector: AnalyzeContentDirector? = null,
    @SerializedName("dashboard_data") val dashboardData: DashboardResponse? = null,
    val source: String = "",
    val message: String? = null
)
