/*
 * Models one recommendation read from JSON by Gson, with @SerializedName binding snake_case keys
 * to camelCase properties.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin emits a no-argument constructor and keys missing from
 * the JSON stay empty or zero.
 */
data class AnalyzeRecommendation(
    val id: String = "",
    val priority: String = "",
    val title: String = "",
    val reason: String = "",
    val impact: String = "",

    @SerializedName("estimated_minutes")
    val estimatedMinutes: Int = 0,

    val difficulty: String = "",

    @SerializedName("action_key")
    val actionKey: String = ""
)
