package com.meldavel.app.core.subscription

/**
 * When a feature's free count restarts: NEVER keeps it for good, DAILY starts it again each
 * calendar day.
 */
enum class QuotaResetPolicy {
    NEVER,
    DAILY
}
