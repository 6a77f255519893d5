package com.meldavel.app.feature.contentstudio.data.remote

import com.meldavel.app.feature.contentstudio.data.remote.model.GenerateContentResponse
import com.meldavel.app.feature.contentstudio.data.remote.model.GenerateImageRequest
import com.meldavel.app.feature.contentstudio.data.remote.model.GenerateImageResponse
import com.meldavel.app.feature.contentstudio.model.ContentStudioRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app token is added by ContentStudioApiClient's client, so the calls take only the body.
 */
interface ContentStudioApi {
    @POST("api/content-studio/generate")
    suspend fun generateContent(@Body request: ContentStudioRequest): GenerateContentResponse

    @POST("api/content-studio/image")
    suspend fun generateImage(@Body request: GenerateImageRequest): GenerateImageResponse
}
