/*
 * Holds a subscription's plan, source, start, expiry and purchase token, each nullable.
 */
package com.meldavel.app.feature.subscription.data

data class BazaarSubscriptionPayload(
    val plan_key: String?,
    val source: String?,
    val starts_at: String?,
    val expires_at: String?,
    val purchase_token: String?,
)
