package com.meldavel.app.feature.subscription.data

import com.google.gson.annotations.SerializedName

/**
 * One Bazaar purchase as the backend verifies it.
 */
data class BazaarVerifyRequest(
    @SerializedName("product_id") val productId: String,
    @SerializedName("purchase_token") val purchaseToken: String,
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("installation_id") val installationId: String? = null
)
