/*
 * Declares the Retrofit calls for planner templates and for generating or regenerating a plan;
 * each is a suspend function that takes the Authorization header value first, and both plan calls
 * post the same PlannerRequest body type.
 */
package com.meldavel.app.feature.calendar.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface PlannerRemoteApi {
    @GET("api/planner/templates")
    suspend fun getTemplates(@Header("Authorization") authorization: String): PlannerTemplatesResponse

    @POST("api/planner/generate")
    suspend fun generatePlanner(
        @Header("Authorization") authorization: String,
        @Body body: PlannerRequest
    ): PlannerResponse

    @POST("api/planner/regenerate")
    suspend fun regeneratePlanner(
        @Header("Authorization") authorization: String,
        @Body body: PlannerRequest
    ): PlannerResponse
}
