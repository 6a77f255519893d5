/*
 * Holds the subscription screen's flags, loaded products and messages; a fresh state starts as
 * connecting.
 */
package com.meldavel.app.feature.subscription.ui

data class SubscriptionUiState(
    val isConnecting: Boolean = true,
    val isConnected: Boolean = false,
    val isLoadingProducts: Boolean = false,
    val isPurchasing: Boolean = false,
    val isRestoring: Boolean = false,
    val products: List<BazaarSubscriptionProductUi> = emptyList(),
    val activeProductId: String? = null,
    val message: String? = null,
    val errorMessage: String? = null,
) {
    /**
     * True only for one of the five known IDs; null or unknown IDs give false.
     */
    val hasActiveSubscription: Boolean
        get() = activeProductId in BazaarSubscriptionProducts.all
}
