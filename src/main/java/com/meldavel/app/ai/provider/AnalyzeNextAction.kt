/*
 * Describes one suggested step, with its order, text, key and XP reward mapped from JSON.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class AnalyzeNextAction(
    val order: Int = 0,
    val title: String = "",
    val description: String = "",
    @SerializedName("action_key") val actionKey: String = "",
    @SerializedName("xp_reward") val xpReward: Int = 0,
)
