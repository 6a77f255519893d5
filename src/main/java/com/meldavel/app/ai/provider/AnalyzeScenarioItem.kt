/*
 * Models one scenario item parsed by Gson, where @SerializedName binds snake_case keys and
 * defaults fill any keys the payload omits.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class AnalyzeScenarioItem(
    val order: Int = 0,

    @SerializedName("time_range")
    val timeRange: String = "",

    val title: String = "",
    val instruction: String = "",

    @SerializedName("visual_direction")
    val visualDirection: String = "",

    @SerializedName("on_screen_text")
    val onScreenText: String = ""
)
