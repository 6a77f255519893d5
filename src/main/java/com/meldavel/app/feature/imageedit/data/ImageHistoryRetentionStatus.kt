package com.meldavel.app.feature.imageedit.data

/**
 * How long a history item has left before it is purged; the remaining counts are never negative.
 */
data class ImageHistoryRetentionStatus(
    val itemId: String,
    val expiresAt: Long,
    val millisecondsRemaining: Long,
    val hoursRemaining: Long,
    val daysRemaining: Long,
    val expiringSoon: Boolean,
    val expired: Boolean
)
