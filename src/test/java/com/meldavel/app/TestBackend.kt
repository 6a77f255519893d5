package com.meldavel.app

import com.google.gson.Gson
import com.meldavel.stub.backend.StubBackend
import java.net.URI
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Starts the stub backend in this JVM on the port the app's settings name, once, and lets tests
 * call its admin endpoints.
 */
object TestBackend {
    private val baseUrl = BuildConfig.BACKEND_BASE_URL.trimEnd('/')
    private val client = OkHttpClient()

    fun start() {
        StubBackend.startIfNeeded(URI(baseUrl).port, BuildConfig.APP_API_TOKEN)
    }

    /** POSTs body as JSON to the stub, with the app token or the given one, and returns the answer's text. */
    fun post(path: String, body: Any, token: String = BuildConfig.APP_API_TOKEN): String {
        val request = Request.Builder()
            .url("$baseUrl/${path.trimStart('/')}")
            .header("Authorization", "Bearer $token")
            .post(Gson().toJson(body).toRequestBody("application/json".toMediaType()))
            .build()
        return client.newCall(request).execute().use { it.body!!.string() }
    }

    fun get(path: String): String {
        val request = Request.Builder()
            .url("$baseUrl/${path.trimStart('/')}")
            .header("Authorization", "Bearer ${BuildConfig.APP_API_TOKEN}")
            .build()
        return client.newCall(request).execute().use { it.body!!.string() }
    }
}
