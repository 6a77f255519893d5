/*
 * A pattern's title, evidence, action and confidence, empty by default.
 */
package com.meldavel.app.ai.provider

data class InstagramWinningPattern(
    val title: String = "",
    val evidence: String = "",
    val action: String = "",
    val confidence: String = ""
)
