// Stand-in for Cafe Bazaar's Poolakey callback builders (ir.cafebazaar.poolakey.callback): each
// keeps the blocks the app registers so the Payment stand-in can call them.
package ir.cafebazaar.poolakey.callback

import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.entity.SkuDetails

class ConnectionCallback {
    internal var connectionSucceed: () -> Unit = {}
    internal var connectionFailed: (Throwable) -> Unit = {}
    internal var disconnected: () -> Unit = {}
    fun connectionSucceed(block: () -> Unit) { connectionSucceed = block }
    fun connectionFailed(block: (Throwable) -> Unit) { connectionFailed = block }
    fun disconnected(block: () -> Unit) { disconnected = block }
}

class GetSkuDetailsCallback {
    internal var getSkuDetailsSucceed: (List<SkuDetails>) -> Unit = {}
    internal var getSkuDetailsFailed: (Throwable) -> Unit = {}
    fun getSkuDetailsSucceed(block: (List<SkuDetails>) -> Unit) { getSkuDetailsSucceed = block }
    fun getSkuDetailsFailed(block: (Throwable) -> Unit) { getSkuDetailsFailed = block }
}

class PurchaseCallback {
    internal var purchaseFlowBegan: () -> Unit = {}
    internal var purchaseSucceed: (PurchaseInfo) -> Unit = {}
    internal var purchaseCanceled: () -> Unit = {}
    internal var purchaseFailed: (Throwable) -> Unit = {}
    internal var failedToBeginFlow: (Throwable) -> Unit = {}
    fun purchaseFlowBegan(block: () -> Unit) { purchaseFlowBegan = block }
    fun purchaseSucceed(block: (PurchaseInfo) -> Unit) { purchaseSucceed = block }
    fun purchaseCanceled(block: () -> Unit) { purchaseCanceled = block }
    fun purchaseFailed(block: (Throwable) -> Unit) { purchaseFailed = block }
    fun failedToBeginFlow(block: (Throwable) -> Unit) { failedToBeginFlow = block }
}

class PurchaseQueryCallback {
    internal var querySucceed: (List<PurchaseInfo>) -> Unit = {}
    internal var queryFailed: (Throwable) -> Unit = {}
    fun querySucceed(block: (List<PurchaseInfo>) -> Unit) { querySucceed = block }
    fun queryFailed(block: (Throwable) -> Unit) { queryFailed = block }
}
