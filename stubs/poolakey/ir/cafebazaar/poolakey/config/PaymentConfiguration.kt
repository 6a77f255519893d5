// Stand-in for Cafe Bazaar's Poolakey configuration classes (ir.cafebazaar.poolakey.config).
package ir.cafebazaar.poolakey.config

class PaymentConfiguration(
    val localSecurityCheck: SecurityCheck,
    val shouldSupportSubscription: Boolean = true
)

sealed class SecurityCheck {
    object Disable : SecurityCheck()
    data class Enable(val rsaPublicKey: String) : SecurityCheck()
}
