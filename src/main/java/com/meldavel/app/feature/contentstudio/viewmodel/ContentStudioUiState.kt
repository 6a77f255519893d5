/*
 * Holds everything the content studio screen shows: the text result with its loading, error and
 * save messages, plus separate image-generation fields.
 */
package com.meldavel.app.feature.contentstudio.viewmodel

import com.meldavel.app.feature.contentstudio.model.ContentStudioResult

data class ContentStudioUiState(
    val isLoading: Boolean = false,
    val result: ContentStudioResult? = null,
    val errorMessage: String? = null,
    val savedMessage: String? = null,
    // وضعیت بخش تولید تصویر
    val isImageLoading: Boolean = false,
    val generatedImageUrl: String? = null,
    val imageErrorMessage: String? = null
)
