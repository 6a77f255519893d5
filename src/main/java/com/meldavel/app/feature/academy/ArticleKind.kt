/*
 * Marks each guide article as a rule or a tutorial.
 */
package com.meldavel.app.feature.academy

internal enum class ArticleKind { RULE, TUTORIAL }
