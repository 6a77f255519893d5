/*
 * Three social platforms a Trend can be attached to.
 */
package com.meldavel.app.feature.trend.model

enum class Platform { INSTAGRAM, TIKTOK, TELEGRAM }
