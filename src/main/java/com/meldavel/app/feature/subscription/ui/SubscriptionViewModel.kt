/*
 * Runs the subscription screen on top of Cafe Bazaar's Poolakey `Payment`. It connects, loads
 * subscription SKUs, runs purchases and restores earlier ones, and publishes every change as one
 * `SubscriptionUiState` flow. `init` opens the connection, and only `connectionSucceed` starts
 * product loading and restoring. `loadSubscriptionProducts`, `subscribe` and
 * `restoreSubscriptions` all stop early while `isConnected` is false. Purchases are checked
 * through `BazaarPurchaseRepository.verifyPurchase` before `SubscriptionManager` activates them,
 * and `syncWithServer` runs at startup, after a verified purchase and after a restore.
 */
package com.meldavel.app.feature.subscription.ui

import android.app.Application
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.meldavel.app.BuildConfig
import com.meldavel.app.core.subscription.SubscriptionManager
import com.meldavel.app.feature.subscription.data.BazaarPurchaseRepository
import ir.cafebazaar.poolakey.Connection
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.config.SecurityCheck
import ir.cafebazaar.poolakey.entity.SkuDetails
import ir.cafebazaar.poolakey.request.PurchaseRequest
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SubscriptionViewModel(application: Application) : AndroidViewModel(application) {
    // Signature checking is turned off when no public key is configured.
    private val securityCheck = BuildConfig.BAZAAR_PUBLIC_KEY.trim().let { publicKey ->
        if (publicKey.isBlank()) SecurityCheck.Disable else SecurityCheck.Enable(publicKey)
    }
    /**
     * Built from the application context rather than an Activity, since this ViewModel can outlive
     * the screen that created it.
     */
    private val payment = Payment(application.applicationContext, PaymentConfiguration(securityCheck, true))
    private val purchaseRepository = BazaarPurchaseRepository(application.applicationContext)

    private val _uiState = MutableStateFlow(SubscriptionUiState())
    val uiState: StateFlow<SubscriptionUiState> = _uiState.asStateFlow()

    /**
     * Holds the live Poolakey connection so that `retryConnection` and `onCleared` can disconnect
     * it. It is null before connecting and after those calls.
     */
    private var connection: Connection? = null

    /**
     * `SubscriptionManager.initialize` runs first because the sync coroutine and the connection
     * callbacks both call into `SubscriptionManager` afterwards. The launched sync runs alongside
     * the Bazaar connection, not before it.
     */
    init {
        SubscriptionManager.initialize(application)
        viewModelScope.launch { SubscriptionManager.syncWithServer() }
        connectToBazaar()
    }

    private fun connectToBazaar() {
        // Clearing `errorMessage` here means a retry hides the previous connection failure while
        // the new attempt is in progress.
        _uiState.update { it.copy(isConnecting = true, errorMessage = null) }

        // `isConnected` must be set to true before the two calls below. Both return immediately
        // unless `isConnected` is already true.
        connection = payment.connect {
            connectionSucceed {
                _uiState.update {
                    it.copy(
                        isConnecting = false,
                        isConnected = true,
                        errorMessage = null
                    )
                }
                loadSubscriptionProducts()
                restoreSubscriptions()
            }
            connectionFailed { error ->
                _uiState.update {
                    it.copy(
                        isConnecting = false,
                        isConnected = false,
                        errorMessage = error.message ?: "اتصال به بازار انجام نشد."
                    )
                }
            }
            // Setting `isConnected` to false makes later load, subscribe and restore calls return
            // early until `retryConnection` succeeds.
            disconnected {
                _uiState.update {
                    it.copy(
                        isConnecting = false,
                        isConnected = false,
                        errorMessage = "ارتباط با بازار قطع شد."
                    )
                }
            }
        }
    }

    /**
     * Returns silently without touching state when not connected, so a call before connection does
     * nothing visible.
     */
    fun loadSubscriptionProducts() {
        if (!_uiState.value.isConnected) return

        _uiState.update { it.copy(isLoadingProducts = true, errorMessage = null) }
        // All configured ids are requested, and the reply is filtered to those ids again and
        // ordered by `orderOf`. For example, if Bazaar returns only one configured SKU, one
        // product is shown. If none match, the list is empty and the not-found error is set.
        payment.getSubscriptionSkuDetails(BazaarSubscriptionProducts.all.toList()) {
            getSkuDetailsSucceed { skuDetails ->
                val products = skuDetails
                    .filter { it.sku in BazaarSubscriptionProducts.all }
                    .map { it.toSubscriptionProductUi() }
                    .sortedBy { BazaarSubscriptionProducts.orderOf(it.productId) }

                _uiState.update {
                    it.copy(
                        isLoadingProducts = false,
                        products = products,
                        errorMessage = if (products.isEmpty()) {
                            "محصول اشتراک فعالی در بازار پیدا نشد."
                        } else null
                    )
                }
            }
            // On failure the screen still lists every configured plan from `fallbackProducts`,
            // alongside the error text.
            getSkuDetailsFailed { error ->
                _uiState.update {
                    it.copy(
                        isLoadingProducts = false,
                        products = fallbackProducts(),
                        errorMessage = error.message ?: "دریافت محصولات اشتراک از بازار انجام نشد."
                    )
                }
            }
        }
    }

    /**
     * The old connection is disconnected and dropped before reconnecting, so only the new one is
     * held and later closed by `onCleared`.
     */
    fun retryConnection() {
        connection?.disconnect()
        connection = null
        connectToBazaar()
    }

    fun subscribe(
        registry: ActivityResultRegistry,
        productId: String
    ) {
        // An unknown product id is rejected before the connection check, and neither case starts
        // the purchase flow.
        if (productId !in BazaarSubscriptionProducts.all) {
            showError("شناسه اشتراک معتبر نیست.")
            return
        }

        if (!_uiState.value.isConnected) {
            showError("ابتدا اتصال به بازار برقرار شود.")
            return
        }

        _uiState.update {
            it.copy(isPurchasing = true, message = null, errorMessage = null)
        }
        // Each purchase attempt gets a fresh random request code.
        val requestCode = UUID.randomUUID().toString()

        payment.subscribeProduct(
            registry = registry,
            request = PurchaseRequest(
                productId,
                requestCode
            )
        ) {
            purchaseFlowBegan {
                _uiState.update { it.copy(isPurchasing = true) }
            }
            // `isPurchasing` stays true while the server verification runs inside
            // `viewModelScope`. It is only cleared once verification succeeds or fails.
            purchaseSucceed { purchaseInfo ->
                viewModelScope.launch {
                    _uiState.update {
                        it.copy(
                            isPurchasing = true,
                            message = "در حال تأیید خرید در سرور...",
                            errorMessage = null
                        )
                    }

                    val verifyResult = purchaseRepository.verifyPurchase(purchaseInfo)
                    verifyResult
                        .onSuccess { response ->
                            if (!response.success || !response.verified) {
                                // Both `success` and `verified` must be true. If either is false,
                                // `activeProductId` is cleared, the server's message or a default
                                // is shown, and activation is skipped.
                                _uiState.update {
                                    it.copy(
                                        isPurchasing = false,
                                        activeProductId = null,
                                        message = null,
                                        errorMessage = response.message
                                            ?: "خرید توسط سرور تأیید نشد."
                                    )
                                }
                                return@onSuccess
                            }

                            // Activation happens only after server verification. The Boolean
                            // returned by `syncWithServer` is not used on this path.
                            SubscriptionManager.activateBazaarSubscription(purchaseInfo.productId)
                            SubscriptionManager.syncWithServer()
                            _uiState.update {
                                it.copy(
                                    isPurchasing = false,
                                    activeProductId = purchaseInfo.productId,
                                    message = response.message ?: "اشتراک با موفقیت فعال شد.",
                                    errorMessage = null
                                )
                            }
                        }
                        .onFailure { error ->
                            _uiState.update {
                                // A failed verification request also clears `activeProductId`,
                                // just as a rejected one does.
                                it.copy(
                                    isPurchasing = false,
                                    activeProductId = null,
                                    message = null,
                                    errorMessage = error.message
                                        ?: "ارتباط با سرور برای تأیید خرید انجام نشد."
                                )
                            }
                        }
                }
            }
            // A cancel is reported through `message`, not `errorMessage`, because it is a user
            // choice rather than a failure.
            purchaseCanceled {
                _uiState.update {
                    it.copy(
                        isPurchasing = false,
                        message = "خرید اشتراک لغو شد."
                    )
                }
            }
            purchaseFailed { error ->
                _uiState.update {
                    it.copy(
                        isPurchasing = false,
                        errorMessage = error.message ?: "خرید اشتراک انجام نشد."
                    )
                }
            }
            // Covers the case where the Bazaar payment screen could not be opened at all.
            failedToBeginFlow { error ->
                _uiState.update {
                    it.copy(
                        isPurchasing = false,
                        errorMessage = error.message ?: "صفحه پرداخت بازار باز نشد."
                    )
                }
            }
        }
    }

    /**
     * Does nothing when not connected. It also runs automatically on every successful connection.
     */
    fun restoreSubscriptions() {
        if (!_uiState.value.isConnected) return

        _uiState.update { it.copy(isRestoring = true, errorMessage = null) }
        payment.getSubscribedProducts {
            querySucceed { purchases ->
                viewModelScope.launch {
                    val relevant = purchases.filter { it.productId in BazaarSubscriptionProducts.all }
                    // Purchases are verified one after another. A failed request or an unverified
                    // reply counts as inactive. For example, three purchases with one unknown id
                    // leave two; if one of those fails verification, `activePurchases` holds one.
                    val activePurchases = relevant.filter { purchase ->
                        purchaseRepository.verifyPurchase(purchase)
                            .getOrNull()
                            ?.let { response -> response.success && response.verified }
                            ?: false
                    }

                    // Only purchases that passed verification are handed on for restoring.
                    purchaseRepository.restorePurchases(activePurchases)
                    // With several verified purchases, only the first one's product id is
                    // activated and shown.
                    val activeProductId = activePurchases.firstOrNull()?.productId
                    if (activeProductId != null) {
                        SubscriptionManager.activateBazaarSubscription(activeProductId)
                    }

                    val syncedWithServer = SubscriptionManager.syncWithServer()
                    // Deactivation needs all three conditions: the sync failed, no verified Bazaar
                    // purchase was found, and no manual override is set. If the sync succeeded,
                    // nothing is deactivated here.
                    if (!syncedWithServer && activeProductId == null && !SubscriptionManager.state.value.isManualOverride) {
                        SubscriptionManager.deactivateSubscription()
                    }

                    // `activeProductId` is overwritten even when it is null, and any earlier error
                    // is cleared once the restore finishes.
                    _uiState.update {
                        it.copy(
                            isRestoring = false,
                            activeProductId = activeProductId,
                            message = if (activeProductId != null) {
                                "اشتراک فعال از بازار و سرور بازیابی شد."
                            } else null,
                            errorMessage = null
                        )
                    }
                }
            }
            // A failed query leaves `activeProductId` and the products unchanged and only reports
            // the error.
            queryFailed { error ->
                _uiState.update {
                    it.copy(
                        isRestoring = false,
                        errorMessage = error.message ?: "بازیابی اشتراک انجام نشد."
                    )
                }
            }
        }
    }

    /**
     * Lets the UI dismiss both the info and the error text once shown.
     */
    fun clearMessage() {
        _uiState.update { it.copy(message = null, errorMessage = null) }
    }

    /**
     * Clears `message` so that only the error is displayed.
     */
    private fun showError(message: String) {
        _uiState.update { it.copy(errorMessage = message, message = null) }
    }

    private fun SkuDetails.toSubscriptionProductUi(): BazaarSubscriptionProductUi {
        // Keeps the text before the first " (" and then before " - ". `substringBefore` returns
        // the whole string when the delimiter is missing, so "Gold (Monthly)" and "Gold - 1 month"
        // both become "Gold". A result that is empty, such as a title starting with " (", falls
        // back to the configured title.
        val cleanTitle = title
            .substringBefore(" (")
            .substringBefore(" - ")
            .trim()
            .ifBlank { BazaarSubscriptionProducts.fallbackTitle(sku) }
        // Blank descriptions and prices are replaced with configured or placeholder text so no
        // field renders empty.
        return BazaarSubscriptionProductUi(
            productId = sku,
            title = cleanTitle,
            description = description.trim().ifBlank { BazaarSubscriptionProducts.fallbackDescription(sku) },
            displayPrice = price.trim().ifBlank { "نمایش قیمت در بازار" }
        )
    }

    /**
     * Produces one entry per configured id, in the order of `BazaarSubscriptionProducts.all`, with
     * placeholder price text.
     */
    private fun fallbackProducts(): List<BazaarSubscriptionProductUi> {
        return BazaarSubscriptionProducts.all.map { productId ->
            BazaarSubscriptionProductUi(
                productId = productId,
                title = BazaarSubscriptionProducts.fallbackTitle(productId),
                description = BazaarSubscriptionProducts.fallbackDescription(productId),
                displayPrice = "قیمت در بازار"
            )
        }
    }

    /**
     * Disconnects from Bazaar before the ViewModel is destroyed, so the connection is not left
     * open after the screen is gone.
     */
    override fun onCleared() {
        connection?.disconnect()
        connection = null
        super.onCleared()
    }
}
