/*
 * String tags stored in SubscriptionState.source; FREE is its default.
 */
package com.meldavel.app.core.subscription

object SubscriptionSources {
    const val FREE = "free"
    const val BAZAAR = "bazaar"
    const val SERVER = "server"
    const val ADMIN = "admin"
}
