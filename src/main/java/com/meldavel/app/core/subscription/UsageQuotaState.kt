/*
 * Per-feature quota snapshot pairing usage counts with limit, remaining and access flags.
 */
package com.meldavel.app.core.subscription

data class UsageQuotaState(
    val feature: UsageFeature,
    val used: Int,
    val limit: Int,
    val remaining: Int,
    val isUnlimited: Boolean,
    val hasAccess: Boolean
)
