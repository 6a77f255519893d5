// Stand-in for Cafe Bazaar's Poolakey library (ir.cafebazaar.poolakey 2.x), which can't be had
// here. Only the members the app calls. It answers unpaid, as on a device without a Bazaar account
// that has paid: it connects, finds no subscription product details and no subscribed product,
// and no purchase flow ever succeeds. Callbacks arrive on the main thread, as the library's do.
package ir.cafebazaar.poolakey

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultRegistry
import ir.cafebazaar.poolakey.callback.ConnectionCallback
import ir.cafebazaar.poolakey.callback.GetSkuDetailsCallback
import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.callback.PurchaseQueryCallback
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.request.PurchaseRequest

interface Connection {
    fun disconnect()
}

class Payment(context: Context, config: PaymentConfiguration) {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun connect(callback: ConnectionCallback.() -> Unit = {}): Connection {
        val connectionCallback = ConnectionCallback().apply(callback)
        mainHandler.post { connectionCallback.connectionSucceed() }
        return object : Connection {
            override fun disconnect() {
                mainHandler.post { connectionCallback.disconnected() }
            }
        }
    }

    fun getSubscriptionSkuDetails(skuIds: List<String>, callback: GetSkuDetailsCallback.() -> Unit) {
        val skuCallback = GetSkuDetailsCallback().apply(callback)
        mainHandler.post { skuCallback.getSkuDetailsFailed(IllegalStateException()) }
    }

    fun subscribeProduct(
        registry: ActivityResultRegistry,
        request: PurchaseRequest,
        callback: PurchaseCallback.() -> Unit
    ) {
        val purchaseCallback = PurchaseCallback().apply(callback)
        mainHandler.post { purchaseCallback.purchaseFailed(IllegalStateException()) }
    }

    fun getSubscribedProducts(callback: PurchaseQueryCallback.() -> Unit) {
        val queryCallback = PurchaseQueryCallback().apply(callback)
        mainHandler.post { queryCallback.querySucceed(emptyList()) }
    }
}
