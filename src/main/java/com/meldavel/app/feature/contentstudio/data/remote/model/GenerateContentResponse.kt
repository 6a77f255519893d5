package com.meldavel.app.feature.contentstudio.data.remote.model

import com.meldavel.app.feature.contentstudio.model.ContentStudioResult

data class GenerateContentResponse(
    val success: Boolean = false,
    val result: ContentStudioResult? = null,
    val message: String? = null
)
