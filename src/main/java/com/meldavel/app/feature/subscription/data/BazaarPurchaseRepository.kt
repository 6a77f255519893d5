package com.meldavel.app.feature.subscription.data

import android.content.Context
import com.meldavel.app.ai.provider.BackendApiProvider
import com.meldavel.app.ai.provider.BackendAuthorization
import com.meldavel.app.ai.provider.SimpleSuccessResponse
import com.meldavel.app.core.subscription.SubscriptionManager
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends Bazaar purchases to the backend, which alone decides whether they are verified.
 */
class BazaarPurchaseRepository(context: Context) {

    suspend fun verifyPurchase(purchase: PurchaseInfo): Result<BazaarVerifyResponse> = withContext(Dispatchers.IO) {
        runCatching { BackendApiProvider.api.verifyBazaarPurchase(BackendAuthorization.bearerToken(), purchase.toRequest()) }
    }

    suspend fun restorePurchases(purchases: List<PurchaseInfo>): Result<SimpleSuccessResponse> = withContext(Dispatchers.IO) {
        runCatching { BackendApiProvider.api.restoreBazaarPurchases(BackendAuthorization.bearerToken(), purchases.map { it.toRequest() }) }
    }

    private fun PurchaseInfo.toRequest() = BazaarVerifyRequest(
        productId = productId,
        purchaseToken = purchaseToken,
        orderId = orderId,
        installationId = SubscriptionManager.installationId
    )
}
