package com.meldavel.app.feature.calendar.data

import com.meldavel.app.BuildConfig

/**
 * The app-wide bearer value the planner endpoints take.
 */
object PlannerAuthorization {
    fun bearerToken(): String = "Bearer ${BuildConfig.APP_API_TOKEN}"
}
