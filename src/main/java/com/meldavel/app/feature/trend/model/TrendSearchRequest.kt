/*
 * Request body for a trend search; Gson writes forceRefresh under the JSON key force_refresh.
 */
package com.meldavel.app.feature.trend.model

import com.google.gson.annotations.SerializedName

data class TrendSearchRequest(
    val query: String = "",
    val platform: String = "اینستاگرام",
    val category: String = "همه",
    val count: Int = 8,
    @SerializedName("force_refresh") val forceRefresh: Boolean = false
)
