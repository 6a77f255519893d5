/*
 * Beta-mode switch and its title, enabled by default when no value arrives.
 */
package com.meldavel.app.ai.provider

data class AppBetaConfig(
    val enabled: Boolean = true,
    val title: String = "نسخه آزمایشی رایگان"
)
