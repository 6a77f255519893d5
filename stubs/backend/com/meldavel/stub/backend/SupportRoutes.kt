// Stand-in for the backend's support desk: tickets, messages and attachments stored per user and
// seen only by their owner; support answers through an admin call.
package com.meldavel.stub.backend

import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Ticket(
    val id: String,
    val owner: String,
    val subject: String,
    val category: String,
    var status: String = "open",
    var userUnread: Int = 0,
    var supportUnread: Int = 0,
    val createdAt: String = Instant.now().toString(),
    var updatedAt: String = createdAt,
    val messages: MutableList<Map<String, Any?>> = mutableListOf(),
) {
    fun toJson() = mapOf(
        "id" to id, "subject" to subject, "category" to category, "status" to status, "priority" to "normal",
        "user_unread_count" to userUnread, "support_unread_count" to supportUnread,
        "created_at" to createdAt, "updated_at" to updatedAt,
    )

    fun add(sender: String, text: String, attachment: String?) {
        updatedAt = Instant.now().toString()
        messages += mapOf(
            "id" to UUID.randomUUID().toString(), "sender_type" to sender, "message" to text,
            "attachment_url" to attachment, "created_at" to updatedAt,
        )
        if (sender == "user") supportUnread++ else userUnread++
    }
}

/** Support tickets, kept per user; only their owner sees them. Support answers through an admin call. */
fun StubBackend.supportRoutes() {
    val tickets = ConcurrentHashMap<String, Ticket>()
    fun owned(call: Call): Ticket? = call.user()?.let { user -> tickets[call.pathParams["id"]]?.takeIf { it.owner == user.email } }
    val signIn = fail(401, "برای پشتیبانی وارد حساب شوید.")
    val missing = fail(404, "درخواست پیدا نشد.")

    route("GET", "api/support/tickets") { call ->
        val user = call.user() ?: return@route signIn
        ok(mapOf("success" to true, "tickets" to tickets.values.filter { it.owner == user.email }
            .sortedByDescending { it.updatedAt }.map { it.toJson() }))
    }
    route("GET", "api/support/tickets/{id}") { call ->
        val ticket = owned(call) ?: return@route missing
        ticket.userUnread = 0
        ok(mapOf("success" to true, "ticket" to ticket.toJson(), "messages" to ticket.messages))
    }
    route("POST", "api/support/uploads") { call ->
        call.user() ?: return@route signIn
        val image = call.parts()["image"]?.takeIf { it.bytes.isNotEmpty() } ?: return@route fail(422, "تصویری ارسال نشد.")
        val extension = image.filename?.substringAfterLast('.', "jpg") ?: "jpg"
        ok(mapOf("success" to true, "attachment_url" to saveFile(extension, image.contentType ?: "image/jpeg", image.bytes)))
    }
    route("POST", "api/support/tickets") { call ->
        val user = call.user() ?: return@route signIn
        val body = call.json()
        val subject = body.get("subject")?.asString.orEmpty().trim()
        if (subject.isEmpty()) return@route fail(422, "موضوع درخواست را بنویسید.")
        val ticket = Ticket(UUID.randomUUID().toString(), user.email, subject, body.get("category")?.asString ?: "general")
        ticket.add("user", body.get("message")?.asString.orEmpty(), body.get("attachment_url")?.takeIf { !it.isJsonNull }?.asString)
        tickets[ticket.id] = ticket
        ok(mapOf("success" to true, "ticket_id" to ticket.id, "message" to "درخواست ثبت شد."))
    }
    route("POST", "api/support/tickets/{id}/messages") { call ->
        val ticket = owned(call) ?: return@route missing
        if (ticket.status == "closed") return@route fail(422, "این درخواست بسته شده است.")
        val body = call.json()
        ticket.add("user", body.get("message")?.asString.orEmpty(), body.get("attachment_url")?.takeIf { !it.isJsonNull }?.asString)
        ok(mapOf("success" to true, "ticket_id" to ticket.id, "message" to "پیام ارسال شد."))
    }
    route("POST", "api/support/tickets/{id}/close") { call ->
        val ticket = owned(call) ?: return@route missing
        ticket.status = "closed"
        ticket.updatedAt = Instant.now().toString()
        ok(mapOf("success" to true, "ticket_id" to ticket.id, "message" to "درخواست بسته شد."))
    }
    route("POST", "admin/support/tickets/{id}/reply") { call ->
        if (!call.hasAppToken()) return@route fail(401, "دسترسی مدیر لازم است.")
        val ticket = tickets[call.pathParams["id"]] ?: return@route missing
        ticket.add("support", call.json().get("message")?.asString.orEmpty(), null)
        ticket.supportUnread = 0
        ok(mapOf("success" to true, "ticket_id" to ticket.id))
    }
}
