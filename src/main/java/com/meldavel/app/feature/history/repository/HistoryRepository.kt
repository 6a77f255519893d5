/*
 * Keeps generated content in one shared in-memory Compose state list, newest first. save drops any
 * item with the same id before inserting at the front. toggleFavorite swaps in a changed copy
 * because items are immutable.
 */
package com.meldavel.app.feature.history.repository

import androidx.compose.runtime.mutableStateListOf
import com.meldavel.app.feature.history.model.GeneratedContent

object HistoryRepository {
    private val history = mutableStateListOf<GeneratedContent>()

    fun save(item: GeneratedContent) { history.removeAll { it.id == item.id }; history.add(0, item) }
    fun all(): List<GeneratedContent> = history
    fun favorites(): List<GeneratedContent> = history.filter { it.isFavorite }
    fun search(query: String): List<GeneratedContent> {
        // A blank query returns the whole list. Otherwise the match ignores case and checks topic,
        // title, body, cta and every hashtag, but not hook or scripts.
        val q = query.trim(); if (q.isBlank()) return history
        return history.filter { it.topic.contains(q, true) || it.title.contains(q, true) || it.body.contains(q, true) || it.cta.contains(q, true) || it.hashtags.any { tag -> tag.contains(q, true) } }
    }
    fun delete(id: Long) { history.removeAll { it.id == id } }
    fun toggleFavorite(id: Long) { val i = history.indexOfFirst { it.id == id }; if (i == -1) return; val current = history[i]; history[i] = current.copy(isFavorite = !current.isFavorite) }
    fun clear() { history.clear() }
}
