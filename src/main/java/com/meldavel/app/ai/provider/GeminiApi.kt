package com.meldavel.app.ai.provider

/**
 * The trailing slash lets relative paths resolve beneath this base URL.
 */
private const val FALLBACK_BASE_URL = "https://backend.example/"
