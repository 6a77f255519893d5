/*
 * Pairs a required username with a force_refresh flag under its snake_case name, defaulting to
 * false.
 */
package com.meldavel.app.ai.provider

import com.google.gson.annotations.SerializedName

data class AnalyzeV5Request(
    val username: String,

    @SerializedName("force_refresh")
    val forceRefresh: Boolean = false
)
