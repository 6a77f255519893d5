/*
 * Supplies one process-wide ImageGeneratorApi built with Retrofit, Gson and OkHttp. The HTTP
 * client is created with the object, while the Retrofit proxy is built lazily on first access of
 * api and then reused.
 */
package com.meldavel.app.feature.imagegenerator.ui

import com.meldavel.app.BuildConfig
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object ImageGeneratorApiProvider {
    private fun getResolvedBaseUrl(): String {
        // Retrofit rejects a base URL that does not end in "/", so one is appended.
        val baseUrl = BuildConfig.BACKEND_BASE_URL.trim()
        return if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
    }

    /**
     * With level NONE this interceptor logs nothing.
     */
    private val logging = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.NONE
    }

    /**
     * The read timeout allows up to 300s of server silence, and callTimeout caps the whole call,
     * retries included, at 330s.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor(logging)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(300, TimeUnit.SECONDS)
        .writeTimeout(90, TimeUnit.SECONDS)
        .callTimeout(330, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    val api: ImageGeneratorApi by lazy {
        Retrofit.Builder()
            .baseUrl(getResolvedBaseUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ImageGeneratorApi::class.java)
    }
}
