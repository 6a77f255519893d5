// Stand-in for the backend's notification endpoints. Notifications are added by an admin call,
// served filtered by audience and expiry, newest first, and their impression, click and dismiss
// events are recorded; a showOnce notification is not served again after its impression.
package com.meldavel.stub.backend

import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

private data class StubNotification(
    val id: String,
    val title: String,
    val body: String,
    val audience: String,
    val type: String,
    val targetRoute: String?,
    val imageUrl: String?,
    val buttonText: String?,
    val actionType: String,
    val actionValue: String?,
    val priority: Int,
    val dismissible: Boolean,
    val showOnce: Boolean,
    val expiresAt: String?,
    val createdAt: String,
)

private val notifications = CopyOnWriteArrayList<StubNotification>()
private val notificationEvents = ConcurrentHashMap<String, MutableList<String>>()

fun StubBackend.notificationRoutes() {
    route("POST", "admin/notifications") { call ->
        if (!call.hasAppToken()) return@route fail(401, "دسترسی غیرمجاز است.")
        val body = call.json()
        val title = body.textOrNull("title") ?: return@route fail(422, "عنوان اعلان لازم است.")
        val notification = StubNotification(
            id = UUID.randomUUID().toString(),
            title = title,
            body = body.textOrNull("body").orEmpty(),
            audience = body.textOrNull("audience") ?: "all",
            type = body.textOrNull("type") ?: "in_app",
            targetRoute = body.textOrNull("targetRoute"),
            imageUrl = body.textOrNull("imageUrl"),
            buttonText = body.textOrNull("buttonText"),
            actionType = body.textOrNull("actionType") ?: "none",
            actionValue = body.textOrNull("actionValue"),
            priority = body.get("priority")?.asInt ?: 0,
            dismissible = body.get("dismissible")?.asBoolean ?: true,
            showOnce = body.get("showOnce")?.asBoolean ?: false,
            expiresAt = body.textOrNull("expiresAt"),
            createdAt = Instant.now().toString(),
        )
        notifications += notification
        ok(mapOf("success" to true, "item" to notification))
    }
    route("GET", "admin/notifications/{id}/events") { call ->
        if (!call.hasAppToken()) return@route fail(401, "دسترسی غیرمجاز است.")
        ok(mapOf("success" to true, "events" to notificationEvents[call.pathParams["id"]].orEmpty()))
    }
    route("GET", "api/notifications") { call ->
        if (!call.hasAppToken()) return@route fail(401, "دسترسی غیرمجاز است.")
        val audience = call.query("audience") ?: "all"
        val now = Instant.now()
        val items = notifications.asReversed()
            .filter { it.audience == "all" || it.audience == audience }
            .filter { item -> item.expiresAt?.let { runCatching { Instant.parse(it) > now }.getOrDefault(true) } ?: true }
            .filterNot { it.showOnce && "impression" in notificationEvents[it.id].orEmpty() }
            .take(call.query("limit")?.toIntOrNull() ?: 50)
        ok(mapOf("success" to true, "items" to items, "serverTime" to now.toString()))
    }
    route("POST", "api/notifications/{id}/events") { call ->
        if (!call.hasAppToken()) return@route fail(401, "دسترسی غیرمجاز است.")
        val id = call.pathParams.getValue("id")
        if (notifications.none { it.id == id }) return@route fail(404, "اعلان پیدا نشد.")
        val eventType = call.json().textOrNull("eventType")
        if (eventType !in setOf("impression", "click", "dismiss")) return@route fail(422, "نوع رویداد معتبر نیست.")
        notificationEvents.computeIfAbsent(id) { CopyOnWriteArrayList() } += eventType!!
        ok(mapOf("success" to true))
    }
}
