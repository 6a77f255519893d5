package com.meldavel.app.feature.calendar.data

import com.google.gson.annotations.SerializedName

/**
 * The analysed page the plan can be tailored to.
 */
data class PlannerProfileContext(
    val username: String = "",
    @SerializedName("followers_count")
    val followersCount: Int = 0
)
