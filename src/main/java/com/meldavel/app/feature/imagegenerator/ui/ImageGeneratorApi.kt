/*
 * Declares the Retrofit endpoint that posts a generation request with a caller-supplied
 * Authorization header and suspends until the reply is parsed.
 */
package com.meldavel.app.feature.imagegenerator.ui

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface ImageGeneratorApi {
    @POST("v1/image/generate")
    suspend fun generateImage(
        @Header("Authorization") authorization: String,
        @Body request: ImageGenerateRequest
    ): ImageGenerateResponse
}
