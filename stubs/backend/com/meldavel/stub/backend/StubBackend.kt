// Stand-in for the app's backend, which can't be had here: a small local HTTP server (JDK
// HttpServer and Gson) that serves every endpoint the app calls. Accounts, tickets,
// notifications, campaigns and usage are really stored, in memory; AI and analysis outputs are
// plain stand-ins computed from each request's own fields.
package com.meldavel.stub.backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/** What a handler answers: a status and a body that Gson writes, or raw bytes with their type. */
class Reply(val status: Int, val body: Any?, val bytes: ByteArray? = null, val contentType: String = "application/json; charset=utf-8")

fun ok(body: Any?) = Reply(200, body)

/** A request field as trimmed text; "" when it is missing or not a plain value. */
fun JsonObject.text(name: String): String = get(name)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty().trim()

/** A request field's text, or null when it is missing, null or blank. */
fun JsonObject.textOrNull(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString?.takeIf { it.isNotBlank() }

/** An "w:h" aspect ratio as two positive numbers; 4:5 for anything else. */
fun aspectOf(ratio: String): List<Int> =
    ratio.split(":").mapNotNull { it.toIntOrNull() }.takeIf { it.size == 2 && it.all { n -> n > 0 } } ?: listOf(4, 5)

/** A failure the app reads as `success: false` with a Persian `message` (and `detail`). */
fun fail(status: Int, message: String) =
    Reply(status, mapOf("success" to false, "message" to message, "detail" to message, "error" to message))

class User(
    val id: String,
    var name: String,
    val email: String,
    var password: String,
    var plan: String = "free",
    var credits: Int = 20,
    val createdAt: String = Instant.now().toString(),
) {
    fun toJson() = mapOf("id" to id, "name" to name, "email" to email, "plan" to plan, "credits" to credits, "created_at" to createdAt)
}

/** One request as a handler sees it. */
class Call(val exchange: HttpExchange, val pathParams: Map<String, String>, val backend: StubBackend) {
    val method: String = exchange.requestMethod
    val bodyBytes: ByteArray by lazy { exchange.requestBody.readBytes() }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    fun query(name: String): String? =
        exchange.requestURI.rawQuery?.split("&")?.map { it.split("=", limit = 2) }
            ?.firstOrNull { it[0] == name }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }

    fun json(): JsonObject =
        runCatching { JsonParser.parseString(String(bodyBytes, Charsets.UTF_8)).asJsonObject }.getOrElse { JsonObject() }

    fun jsonArray(): List<JsonElement> =
        runCatching { JsonParser.parseString(String(bodyBytes, Charsets.UTF_8)).asJsonArray.toList() }.getOrElse { emptyList() }

    /** True when the request carries the app-wide token. */
    fun hasAppToken(): Boolean = header("Authorization") == "Bearer ${backend.token}"

    /** The signed-in user whose session token the request carries. */
    fun user(): User? = header("Authorization")?.removePrefix("Bearer ")?.let { backend.sessions[it] }?.let { backend.users[it] }

    /** The multipart parts of the body, by field name. */
    fun parts(): Map<String, Part> = Multipart.parse(header("Content-Type").orEmpty(), bodyBytes)
}

class Part(val name: String, val filename: String?, val contentType: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

object Multipart {
    fun parse(contentType: String, body: ByteArray): Map<String, Part> = parseAll(contentType, body).associateBy { it.name }

    /** Every part in order, for fields sent more than once. */
    fun parseAll(contentType: String, body: ByteArray): List<Part> {
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return emptyList()
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { chunk ->
            val headerEnd = chunk.indexOf("\r\n\r\n")
            if (headerEnd < 0) return@mapNotNull null
            val headers = chunk.substring(0, headerEnd)
            val content = chunk.substring(headerEnd + 4).removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: return@mapNotNull null
            Part(
                name = name,
                filename = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1),
                contentType = Regex("(?i)content-type:\\s*(\\S+)").find(headers)?.groupValues?.get(1),
                bytes = content.toByteArray(Charsets.ISO_8859_1),
            )
        }
    }
}

class StubBackend(val port: Int, val token: String) {
    val gson = Gson()
    val users = ConcurrentHashMap<String, User>()
    val sessions = ConcurrentHashMap<String, String>()
    val files = ConcurrentHashMap<String, Pair<String, ByteArray>>()
    private val routes = mutableListOf<Triple<String, Regex, (Call) -> Reply>>()

    fun route(method: String, path: String, handler: (Call) -> Reply) {
        val pattern = Regex("^/" + path.trim('/').replace(Regex("\\{(\\w+)\\}"), "(?<$1>[^/]+)") + "/?$")
        routes += Triple(method, pattern, handler)
    }

    /** Keeps bytes the stub made and answers with the URL that serves them. */
    fun saveFile(extension: String, contentType: String, bytes: ByteArray): String {
        val name = "${UUID.randomUUID()}.$extension"
        files[name] = contentType to bytes
        return "http://127.0.0.1:$port/files/$name"
    }

    /** Encodes the image (png or jpg) and serves it like saveFile. */
    fun saveImage(image: BufferedImage, extension: String, contentType: String): String =
        saveFile(extension, contentType, ByteArrayOutputStream().also { ImageIO.write(image, extension, it) }.toByteArray())

    fun newSession(user: User): String = UUID.randomUUID().toString().also { sessions[it] = user.email }

    init {
        route("GET", "files/{name}") { call ->
            val file = files[call.pathParams["name"]] ?: return@route fail(404, "فایل پیدا نشد")
            Reply(200, null, file.second, file.first)
        }
        authRoutes()
        dashboardRoutes()
        analyzerRoutes()
        subscriptionRoutes()
        notificationRoutes()
        supportRoutes()
        trendRoutes()
        hashtagRoutes()
        aiToolRoutes()
        contentStudioRoutes()
        imageGeneratorRoutes()
        imageEditRoutes()
        plannerRoutes()
        videoRoutes()
        screenshotRoutes()
    }

    fun start(): HttpServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        return server
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.path
            val match = routes.firstNotNullOfOrNull { (method, pattern, handler) ->
                if (method != exchange.requestMethod) return@firstNotNullOfOrNull null
                pattern.matchEntire(path)?.let { result ->
                    val names = Regex("\\(\\?<(\\w+)>").findAll(pattern.pattern).map { it.groupValues[1] }
                    handler to names.associateWith { URLDecoder.decode(result.groups[it]!!.value, "UTF-8") }
                }
            }
            match?.let { (handler, params) -> handler(Call(exchange, params, this)) } ?: fail(404, "مسیر پیدا نشد")
        } catch (e: Exception) {
            fail(500, e.message ?: "خطای داخلی سرور")
        }
        val bytes = reply.bytes ?: gson.toJson(reply.body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Starts the stub unless one already listens on the port (an earlier test or the README's command). */
        fun startIfNeeded(port: Int, token: String): StubBackend? =
            try {
                StubBackend(port, token).also { it.start() }
            } catch (e: BindException) {
                null
            }
    }
}

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8787
    val token = args.getOrNull(1) ?: "local-dev-token"
    StubBackend(port, token).start()
    println("Stub backend on http://127.0.0.1:$port/")
}
