/*
 * Carries a verification result; subscription and message may be null.
 */
package com.meldavel.app.feature.subscription.data

data class BazaarVerifyResponse(
    val success: Boolean,
    val verified: Boolean,
    val subscription: BazaarSubscriptionPayload?,
    val message: String?,
)
