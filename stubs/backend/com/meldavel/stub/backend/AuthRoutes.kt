// Stand-in for the backend's accounts: register, login and change password, with accounts and
// session tokens stored in memory.
package com.meldavel.stub.backend

import java.util.UUID

/** Accounts: register, login and change password, with sessions kept by token. */
fun StubBackend.authRoutes() {
    route("POST", "api/auth/register") { call ->
        val body = call.json()
        val name = body.get("name")?.asString.orEmpty().trim()
        val email = body.get("email")?.asString.orEmpty().trim().lowercase()
        val password = body.get("password")?.asString.orEmpty()
        when {
            name.isBlank() || !email.contains("@") -> fail(422, "نام و ایمیل معتبر را وارد کنید.")
            password.length < 6 -> fail(422, "رمز عبور باید حداقل ۶ کاراکتر باشد.")
            users.putIfAbsent(email, User(UUID.randomUUID().toString(), name, email, password)) != null ->
                ok(mapOf("success" to false, "message" to "این ایمیل قبلاً ثبت شده است."))
            else -> users.getValue(email).let { user -> authReply(user) }
        }
    }
    route("POST", "api/auth/login") { call ->
        val body = call.json()
        val user = users[body.get("email")?.asString.orEmpty().trim().lowercase()]
        if (user == null || user.password != body.get("password")?.asString) {
            ok(mapOf("success" to false, "message" to "ایمیل یا رمز عبور اشتباه است."))
        } else {
            authReply(user)
        }
    }
    route("POST", "api/auth/change-password") { call ->
        val user = call.user() ?: return@route fail(401, "برای تغییر رمز وارد حساب شوید.")
        val body = call.json()
        val newPassword = body.get("new_password")?.asString.orEmpty()
        when {
            body.get("current_password")?.asString != user.password ->
                ok(mapOf("success" to false, "message" to "رمز عبور فعلی درست نیست."))
            newPassword.length < 6 -> ok(mapOf("success" to false, "message" to "رمز عبور جدید باید حداقل ۶ کاراکتر باشد."))
            else -> {
                user.password = newPassword
                ok(mapOf("success" to true, "token" to newSession(user), "user" to user.toJson(), "message" to "رمز عبور تغییر کرد"))
            }
        }
    }
}

internal fun StubBackend.authReply(user: User) =
    ok(mapOf("success" to true, "token" to newSession(user), "user" to user.toJson(), "message" to "خوش آمدید"))
