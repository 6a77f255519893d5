// Stand-in for Cafe Bazaar's Poolakey entities (ir.cafebazaar.poolakey.entity): only the fields
// the app reads.
package ir.cafebazaar.poolakey.entity

data class SkuDetails(
    val sku: String,
    val price: String,
    val title: String,
    val description: String
)

data class PurchaseInfo(
    val orderId: String,
    val purchaseToken: String,
    val productId: String
)
