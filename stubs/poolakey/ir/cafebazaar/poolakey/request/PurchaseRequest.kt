// Stand-in for Cafe Bazaar's Poolakey purchase request (ir.cafebazaar.poolakey.request).
package ir.cafebazaar.poolakey.request

data class PurchaseRequest(
    val productId: String,
    val payload: String? = null,
    val dynamicPriceToken: String? = null
)
