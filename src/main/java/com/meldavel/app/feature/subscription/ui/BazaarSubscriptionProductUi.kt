package com.meldavel.app.feature.subscription.ui

/**
 * Holds display text only; displayPrice is a String, not a numeric amount.
 */
data class BazaarSubscriptionProductUi(
    val productId: String,
    val title: String,
    val description: String,
    val displayPrice: String,
)
