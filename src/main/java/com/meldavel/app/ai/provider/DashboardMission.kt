/*
 * Describes one dashboard mission: when and how urgent it is, plus the post content of topic,
 * hook, script, call to action, caption and hashtags.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

/**
 * SerializedName binds the JSON keys xp_reward and action_key to the camelCase properties.
 */
data class DashboardMission(
    val time: String = "",
    val title: String = "",
    val subtitle: String = "",
    val priority: String = "",
    val topic: String = "",
    val hook: String = "",
    val script: String = "",
    val cta: String = "",
    val caption: String = "",
    val hashtags: List<String> = emptyList(),
    @SerializedName("xp_reward") val xpReward: Int = 0,
    @SerializedName("action_key") val actionKey: String = ""
)
