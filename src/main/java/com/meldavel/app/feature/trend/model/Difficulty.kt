/*
 * Three effort levels a trend can be rated with.
 */
package com.meldavel.app.feature.trend.model

enum class Difficulty { EASY, MEDIUM, HARD }
