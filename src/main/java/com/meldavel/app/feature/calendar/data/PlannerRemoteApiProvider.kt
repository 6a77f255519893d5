/*
 * Creates one shared Retrofit client for the planner backend, built on an OkHttp client with long
 * timeouts. The `api` instance is created on first access. At that point the `baseUrl` getter
 * reads the configured backend URL, trims it and makes sure it ends with a slash.
 */
package com.meldavel.app.feature.calendar.data

import com.meldavel.app.BuildConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PlannerRemoteApiProvider {
    private val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        // At level NONE the interceptor is in the chain but logs nothing.
        level = HttpLoggingInterceptor.Level.NONE
    }

    /**
     * The call timeout of 330 s caps the whole request, so it also limits the 300 s read timeout
     * and the retries allowed by `retryOnConnectionFailure`.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .connectTimeout(30, TimeUnit.SECONDS)

        // حداقل 5 دقیقه
        .readTimeout(300, TimeUnit.SECONDS)
        .writeTimeout(90, TimeUnit.SECONDS)
        .callTimeout(330, TimeUnit.SECONDS)

        .retryOnConnectionFailure(true)
        .build()

    /**
     * Because `api` is lazy, `baseUrl` is read only once, when `api` is first used.
     */
    val api: PlannerRemoteApi by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PlannerRemoteApi::class.java)
    }

    private val baseUrl: String
        get() {
            val configured = BuildConfig.BACKEND_BASE_URL.trim()
            val normalized = configured.ifBlank {
                BuildConfig.BACKEND_BASE_URL
            }

            // Retrofit rejects a base URL that has a path but no trailing slash, so a value ending
            // in "/api" becomes "/api/".
            return if (normalized.endsWith("/")) {
                normalized
            } else {
                "$normalized/"
            }
        }
}
