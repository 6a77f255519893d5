/*
 * Keeps the subscription state in a StateFlow and a count with a period tag per feature, both in
 * memory and mirrored to SharedPreferences. initialize loads them and must run first: until then
 * prefs is null, so writes stay in memory only and installationId is an unsaved random value.
 * quotaState and canUse read the count for the current period and allow use while it is below the
 * free limit, unless the plan gives full access. consume raises the count and reports the use in
 * the background. syncWithServer replaces the plan with the server's and only ever raises the
 * local counts.
 */
package com.meldavel.app.core.subscription

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.meldavel.app.BuildConfig
import com.meldavel.app.ai.provider.BackendApiProvider
import com.meldavel.app.ai.provider.BackendAuthorization
import com.meldavel.app.ai.provider.SubscriptionUserSyncRequest
import com.meldavel.app.ai.provider.UsageEventRequest
import com.meldavel.app.data.local.SessionManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the subscription state and the free-use counts, stored on the device. A user with full
 * access is unlimited; otherwise each feature allows freeLimit uses per its resetPolicy period.
 * The plan is only ever set by a server sync or by a purchase the server has verified.
 */
object SubscriptionManager {
    private const val PREFS_NAME = "subscription_state"
    private const val KEY_INSTALLATION_ID = "installation_id"
    private const val KEY_PLAN = "plan"
    private const val KEY_SOURCE = "source"
    private const val KEY_EXPIRES = "expires_at"
    private const val KEY_MANUAL = "manual_override"

    /**
     * Kept so initialize can spot a repeated call and so syncWithServer can build a
     * SessionManager.
     */
    private var application: Application? = null
    private var prefs: SharedPreferences? = null
    /**
     * This random value is used only until initialize loads the stored one or saves a new one, so
     * usage events sent earlier carry a different id.
     */
    internal var installationId = UUID.randomUUID().toString()
        private set
    private val used = mutableMapOf<UsageFeature, Int>()
    /**
     * This holds the period each count in used belongs to, such as a date or "all". A count is
     * valid only while its period matches the current one.
     */
    private val periods = mutableMapOf<UsageFeature, String>()
    /**
     * SupervisorJob keeps one failed background request from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _state = MutableStateFlow(SubscriptionState())
    val state: StateFlow<SubscriptionState> = _state.asStateFlow()

    /**
     * Loads the stored state once per application; later calls with the same one do nothing.
     */
    @Synchronized
    fun initialize(application: Application) {
        // This is an identity check, so the same Application returns at once, while a different
        // instance reloads everything.
        if (this.application === application) return
        this.application = application
        val stored = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs = stored
        installationId = stored.getString(KEY_INSTALLATION_ID, null)
            ?: UUID.randomUUID().toString().also { stored.edit().putString(KEY_INSTALLATION_ID, it).apply() }
        UsageFeature.entries.forEach { feature ->
            used[feature] = stored.getInt("used_${feature.key}", 0)
            // A feature never used has the period "". That matches neither "all" nor a date, so
            // its count reads as 0.
            periods[feature] = stored.getString("period_${feature.key}", "").orEmpty()
        }
        _state.value = SubscriptionState(
            plan = SubscriptionPlan.fromProductId(stored.getString(KEY_PLAN, null)),
            source = stored.getString(KEY_SOURCE, null) ?: SubscriptionSources.FREE,
            expiresAtMillis = stored.getLong(KEY_EXPIRES, 0L).takeIf { it > 0L },
            isManualOverride = stored.getBoolean(KEY_MANUAL, false),
            isInitialized = true
        )
    }

    fun canUse(feature: UsageFeature): Boolean = quotaState(feature).hasAccess

    fun quotaState(feature: UsageFeature): UsageQuotaState {
        // With full access the limit is not enforced, but used and remaining are still reported.
        val unlimited = _state.value.hasFullAccess
        val count = usedCount(feature)
        return UsageQuotaState(
            feature = feature,
            used = count,
            limit = feature.freeLimit,
            remaining = (feature.freeLimit - count).coerceAtLeast(0),
            isUnlimited = unlimited,
            hasAccess = unlimited || count < feature.freeLimit
        )
    }

    /**
     * Counts one use against the free limit (not for full access) and reports it to the server.
     */
    fun consume(feature: UsageFeature) {
        // With full access the count is left alone, but the event is still sent. A count from an
        // earlier period reads as 0, so the first use of a new day stores 1.
        if (!_state.value.hasFullAccess) setUsed(feature, usedCount(feature) + 1)
        val request = UsageEventRequest(installationId, feature.key, "consume")
        scope.launch {
            // The result is discarded and a failure is swallowed. The use is counted locally
            // either way and never resent.
            runCatching { BackendApiProvider.api.sendUsageEvent(BackendAuthorization.bearerToken(), request) }
        }
    }

    /**
     * Applies the server's plan and counts; false when the server could not be reached or refused.
     */
    suspend fun syncWithServer(): Boolean = withContext(Dispatchers.IO) {
        // Any exception becomes false through getOrDefault. That includes network or parse errors
        // and a failed read of a session value.
        runCatching {
            // This is null before initialize, and then no user id, name or email is sent.
            val session = application?.let { SessionManager(it) }
            val response = BackendApiProvider.api.syncSubscriptionUser(
                BackendAuthorization.bearerToken(),
                SubscriptionUserSyncRequest(
                    installationId = installationId,
                    authUserId = session?.userId?.first(),
                    displayName = session?.userName?.first(),
                    email = session?.userEmail?.first(),
                    deviceModel = Build.MODEL,
                    manufacturer = Build.MANUFACTURER,
                    androidVersion = Build.VERSION.RELEASE,
                    appVersion = BuildConfig.VERSION_NAME
                )
            )
            if (!response.success) return@runCatching false
            val server = response.subscription
            // A non-premium answer always gives the free plan, whatever planKey says.
            val plan = if (server.isPremium) SubscriptionPlan.fromProductId(server.planKey) else SubscriptionPlan.FREE
            saveState(
                SubscriptionState(
                    plan = plan,
                    source = if (plan.isPremium) server.source else SubscriptionSources.FREE,
                    expiresAtMillis = if (plan.isPremium) parseMillis(server.expiresAt) else null,
                    isManualOverride = plan == SubscriptionPlan.MANUAL || server.source == SubscriptionSources.ADMIN
                )
            )
            // A use reported a moment ago may not have reached the server yet, so a count never drops.
            response.quotas.forEach { (key, quota) ->
                UsageFeature.entries.find { it.key == key }?.let { setUsed(it, maxOf(usedCount(it), quota.used)) }
            }
            true
        }.getOrDefault(false)
    }

    /**
     * Called only after the server has verified the Bazaar purchase.
     */
    fun activateBazaarSubscription(productId: String) {
        saveState(SubscriptionState(plan = SubscriptionPlan.fromProductId(productId), source = SubscriptionSources.BAZAAR))
    }

    fun deactivateSubscription() {
        saveState(SubscriptionState())
    }

    @Synchronized
    private fun saveState(newState: SubscriptionState) {
        // isInitialized is carried over, so a default state saved by deactivateSubscription does
        // not make the manager look unloaded.
        _state.value = newState.copy(isInitialized = _state.value.isInitialized)
        // Before initialize prefs is null, and the safe calls skip the write. The state then
        // changes in memory only.
        prefs?.edit()
            ?.putString(KEY_PLAN, newState.plan.key)
            ?.putString(KEY_SOURCE, newState.source)
            ?.putLong(KEY_EXPIRES, newState.expiresAtMillis ?: 0L)
            ?.putBoolean(KEY_MANUAL, newState.isManualOverride)
            ?.apply()
    }

    @Synchronized
    private fun usedCount(feature: UsageFeature): Int =
        if (periods[feature] == currentPeriod(feature)) used[feature] ?: 0 else 0

    @Synchronized
    private fun setUsed(feature: UsageFeature, count: Int) {
        // The period is stamped at write time. A count always belongs to the period it was written
        // in.
        val period = currentPeriod(feature)
        used[feature] = count
        periods[feature] = period
        prefs?.edit()?.putInt("used_${feature.key}", count)?.putString("period_${feature.key}", period)?.apply()
    }

    // DAILY counts belong to the day they were made in; NEVER counts have one lasting period.
    private fun currentPeriod(feature: UsageFeature): String = when (feature.resetPolicy) {
        // A new formatter is made on each call, since SimpleDateFormat is not thread-safe. The day
        // follows the device's default time zone, and Locale.US keeps the digits ASCII.
        QuotaResetPolicy.DAILY -> SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        QuotaResetPolicy.NEVER -> "all"
    }

    private fun parseMillis(value: String?): Long? = value?.let {
        // This accepts strings like 2030-01-31T12:00:00+03:30 or a trailing Z. A value with
        // fractional seconds does not match and gives null.
        runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(it)?.time }.getOrNull()
    }
}
