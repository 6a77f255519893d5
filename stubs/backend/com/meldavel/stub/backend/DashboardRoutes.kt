// Stand-in for the backend's in-app campaigns (the dashboard itself is served in AnalyzerRoutes.kt).
// There are none at start; an admin call adds one. The list holds the campaigns running now,
// highest priority first, without those the asking installation dismissed; impression, click and
// dismiss events are recorded per installation.
package com.meldavel.stub.backend

import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

private val campaigns = CopyOnWriteArrayList<Map<String, Any?>>()

/** Events by "installation|campaign". */
private val campaignEvents = ConcurrentHashMap<String, MutableSet<String>>()

private fun Map<String, Any?>.isRunning(now: Instant): Boolean =
    (this["starts_at"] as String?)?.let { Instant.parse(it) <= now } ?: true &&
        (this["ends_at"] as String?)?.let { Instant.parse(it) > now } ?: true

fun StubBackend.dashboardRoutes() {
    route("POST", "admin/campaigns") { call ->
        if (!call.hasAppToken()) return@route fail(401, "دسترسی غیرمجاز است.")
        val body = call.json()
        val title = body.textOrNull("title") ?: return@route fail(422, "عنوان کمپین لازم است.")
        val campaign = mapOf(
            "id" to (body.textOrNull("id") ?: UUID.randomUUID().toString()),
            "title" to title,
            "message" to body.textOrNull("message").orEmpty(),
            "badge_text" to body.textOrNull("badge_text").orEmpty(),
            "button_text" to body.textOrNull("button_text").orEmpty(),
            "action_type" to (body.textOrNull("action_type") ?: "none"),
            "action_value" to body.textOrNull("action_value").orEmpty(),
            "image_url" to body.textOrNull("image_url"),
            "dismissible" to (body.get("dismissible")?.asBoolean ?: true),
            "priority" to (body.get("priority")?.asInt ?: 0),
            "starts_at" to body.textOrNull("starts_at"),
            "ends_at" to body.textOrNull("ends_at"),
        )
        campaigns += campaign
        ok(mapOf("success" to true, "campaign" to campaign))
    }
    route("GET", "api/campaigns") { call ->
        if (!call.hasAppToken()) return@route fail(401, "توکن دسترسی برنامه معتبر نیست.")
        val installation = call.query("installation_id").orEmpty()
        val now = Instant.now()
        val list = campaigns
            .filter { it.isRunning(now) }
            .filterNot { "dismiss" in campaignEvents["$installation|${it["id"]}"].orEmpty() }
            .sortedByDescending { it["priority"] as Int }
        ok(mapOf("success" to true, "campaigns" to list))
    }
    route("POST", "api/campaigns/events") { call ->
        if (!call.hasAppToken()) return@route fail(401, "توکن دسترسی برنامه معتبر نیست.")
        val body = call.json()
        val id = body.textOrNull("campaign_id")
        if (campaigns.none { it["id"] == id }) return@route fail(404, "کمپین پیدا نشد.")
        val eventType = body.textOrNull("event_type")
        if (eventType !in setOf("impression", "click", "dismiss")) return@route fail(422, "نوع رویداد معتبر نیست.")
        campaignEvents.getOrPut("${body.textOrNull("installation_id").orEmpty()}|$id") { ConcurrentHashMap.newKeySet() } += eventType!!
        ok(mapOf("success" to true))
    }
}
