/*
 * Holds one guide article's text, examples, consequences and appeal note under a single
 * GuideCategory.
 */
package com.meldavel.app.feature.academy

/**
 * isNew, isImportant and kind default to false, false and RULE.
 */
internal data class InstagramGuideArticle(
    val id: String,
    val title: String,
    val summary: String,
    val category: GuideCategory,
    val updatedLabel: String,
    val sourceLabel: String,
    val isNew: Boolean = false,
    val isImportant: Boolean = false,
    val content: List<String>,
    val allowedExamples: List<String>,
    val prohibitedExamples: List<String>,
    val consequences: List<String>,
    val appealGuide: String,
    val kind: ArticleKind = ArticleKind.RULE
)
