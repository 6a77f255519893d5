/*
 * Builds one Retrofit BackendApi from the build-config base URL over a shared OkHttp client with
 * fixed timeouts. It also supplies an app-wide bearer header and a reader for error-body messages.
 */
package com.meldavel.app.ai.provider

import com.google.gson.JsonParser
import com.meldavel.app.BuildConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val FALLBACK_BASE_URL = BuildConfig.BACKEND_BASE_URL

object BackendApiProvider {
    private fun getResolvedBaseUrl(): String {
        // A blank value falls back to FALLBACK_BASE_URL. Retrofit rejects a base URL without a
        // trailing slash, so a base ending in /api becomes /api/.
        val baseUrl = BuildConfig.BACKEND_BASE_URL.trim().ifBlank { FALLBACK_BASE_URL }
        return if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
    }

    private val logging = HttpLoggingInterceptor().apply {
        // NONE keeps the interceptor in the chain, but it logs nothing.
        level = HttpLoggingInterceptor.Level.NONE
    }

    private val client = OkHttpClient.Builder()
        .addInterceptor(logging)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * Created on first read and reused after that; lazy's default mode synchronizes that first
     * build across threads.
     */
    val api: BackendApi by lazy {
        Retrofit.Builder()
            .baseUrl(getResolvedBaseUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BackendApi::class.java)
    }
}

/**
 * The app-wide bearer value the backend takes for calls made without a user session.
 */
object BackendAuthorization {
    /**
     * The string is built anew from BuildConfig on each call.
     */
    fun bearerToken(): String = "Bearer ${BuildConfig.APP_API_TOKEN}"
}

/** The `message` of an error body, as the backend writes it. */
internal fun serverMessage(body: String): String? =
    runCatching { JsonParser.parseString(body).asJsonObject.get("message").asString }.getOrNull()
