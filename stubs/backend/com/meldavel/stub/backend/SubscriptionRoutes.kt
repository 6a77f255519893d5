// Stand-in for the backend's subscription, usage and Cafe Bazaar billing endpoints. Uses are
// counted per installation (text content per day) against the free limits; a billing service
// isn't rebuilt here, so no Bazaar purchase is ever verified and every user stays on the free plan.
package com.meldavel.stub.backend

import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap

private val freeLimits = linkedMapOf("image_generate" to 3, "image_edit" to 3, "planner" to 1, "analyzer" to 1, "text_content" to 5)

/** Uses by "installation|feature|period"; text content counts belong to the day they were made. */
private val usage = ConcurrentHashMap<String, Int>()

private fun usageKey(installationId: String, feature: String) =
    "$installationId|$feature|" + if (feature == "text_content") LocalDate.now().toString() else "all"

fun StubBackend.subscriptionRoutes() {
    route("POST", "api/subscription/sync") { call ->
        if (!call.hasAppToken()) return@route fail(401, "دسترسی غیرمجاز است.")
        val installationId = call.json().get("installation_id")?.asString.orEmpty()
        if (installationId.isBlank()) return@route fail(422, "شناسه نصب ارسال نشده است.")
        val quotas = freeLimits.mapValues { (feature, limit) ->
            val used = usage[usageKey(installationId, feature)] ?: 0
            mapOf("used" to used, "limit" to limit, "remaining" to (limit - used).coerceAtLeast(0), "unlimited" to false, "has_access" to (used < limit))
        }
        ok(
            mapOf(
                "success" to true,
                "user_id" to installationId,
                "subscription" to mapOf("is_premium" to false, "plan_key" to "free", "source" to "free", "blocked" to false),
                "quotas" to quotas,
            )
        )
    }
    route("POST", "api/subscription/usage") { call ->
        if (!call.hasAppToken()) return@route fail(401, "دسترسی غیرمجاز است.")
        val body = call.json()
        val installationId = body.get("installation_id")?.asString.orEmpty()
        val feature = body.get("feature_key")?.asString.orEmpty()
        if (installationId.isBlank() || feature !in freeLimits) return@route fail(422, "رویداد استفاده معتبر نیست.")
        if (body.get("event_type")?.asString == "consume") usage.merge(usageKey(installationId, feature), 1, Int::plus)
        ok(mapOf("success" to true))
    }
    route("POST", "api/bazaar/verify") { call ->
        if (!call.hasAppToken()) return@route fail(401, "دسترسی غیرمجاز است.")
        ok(mapOf("success" to false, "verified" to false, "message" to "خرید توسط سرور تأیید نشد."))
    }
    route("POST", "api/bazaar/restore") { call ->
        if (!call.hasAppToken()) return@route fail(401, "دسترسی غیرمجاز است.")
        ok(mapOf("success" to true, "message" to "خرید تأییدشده‌ای برای بازیابی پیدا نشد."))
    }
}
