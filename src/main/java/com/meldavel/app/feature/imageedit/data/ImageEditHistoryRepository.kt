/*
 * Keeps a list of image edit history items as one Gson-encoded JSON string in private
 * SharedPreferences, and keeps only items younger than seven days. Each public suspend method
 * switches to the IO dispatcher, reads the whole list, drops expired entries using
 * getRetentionStatus, applies its change and writes the full list back. getRetentionStatus is the
 * single place where an item's age is turned into expiry facts, and both filtering and sorting
 * rely on it.
 */
package com.meldavel.app.feature.imageedit.data

import android.content.Context
import android.content.SharedPreferences
import com.meldavel.app.feature.imageedit.model.ImageEditHistoryItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageEditHistoryRepository(context: Context) {

    /**
     * Only the application context is kept, so the repository does not hold on to a shorter-lived
     * context such as an Activity.
     */
    private val applicationContext = context.applicationContext
    private val preferences = applicationContext.getSharedPreferences(
        PREFERENCES_NAME,
        Context.MODE_PRIVATE
    )
    private val gson = Gson()

    suspend fun getHistory(): List<ImageEditHistoryItem> {
        return withContext(Dispatchers.IO) {
            // Reading also rewrites storage, so every fetch deletes expired items as a side
            // effect.
            val validItems = removeExpiredItems(readHistory())
            saveHistory(validItems)

            validItems.sortedByDescending { it.createdAt }
        }
    }

    suspend fun getExpiringSoonHistory(): List<ImageEditHistoryItem> {
        return withContext(Dispatchers.IO) {
            // One timestamp is shared by the purge, the filter and the sort, so an item cannot
            // pass one step and count as expired in the next.
            val now = System.currentTimeMillis()
            val validItems = removeExpiredItems(
                items = readHistory(),
                now = now
            )

            saveHistory(validItems)

            validItems
                .filter { item ->
                    getRetentionStatus(
                        item = item,
                        now = now
                    ).expiringSoon
                }
                .sortedBy { item ->
                    getRetentionStatus(
                        item = item,
                        now = now
                    ).millisecondsRemaining
                }
        }
    }

    /**
     * Example: an item created 6.5 days before now has 12 hours left, giving hoursRemaining 12,
     * daysRemaining 0 (truncated) and expiringSoon true.
     */
    fun getRetentionStatus(
        item: ImageEditHistoryItem,
        now: Long = System.currentTimeMillis()
    ): ImageHistoryRetentionStatus {
        val expiresAt = item.createdAt + RETENTION_DURATION_MILLIS
        val millisecondsRemaining = expiresAt - now
        // The clamp only keeps hours and days from going negative. The expiry flags test the
        // unclamped value, so zero time left counts as expired and not as expiring soon.
        val clampedMillisecondsRemaining = millisecondsRemaining.coerceAtLeast(0L)

        return ImageHistoryRetentionStatus(
            itemId = item.id,
            expiresAt = expiresAt,
            millisecondsRemaining = clampedMillisecondsRemaining,
            hoursRemaining = TimeUnit.MILLISECONDS.toHours(
                clampedMillisecondsRemaining
            ),
            daysRemaining = TimeUnit.MILLISECONDS.toDays(
                clampedMillisecondsRemaining
            ),
            expiringSoon = millisecondsRemaining > 0L &&
                clampedMillisecondsRemaining <= WARNING_DURATION_MILLIS,
            expired = millisecondsRemaining <= 0L
        )
    }

    suspend fun addItem(item: ImageEditHistoryItem): List<ImageEditHistoryItem> {
        return withContext(Dispatchers.IO) {
            val currentItems = removeExpiredItems(readHistory()).toMutableList()

            // Dropping any entry with the same id first makes this an insert-or-replace.
            currentItems.removeAll { existingItem ->
                existingItem.id == item.id
            }

            currentItems.add(0, item)

            // The sort by createdAt decides the final order, not the insert at index 0. With 100
            // stored items, adding one gives 101, and the oldest is cut.
            val updatedItems = currentItems
                .sortedByDescending { it.createdAt }
                .take(MAX_HISTORY_ITEMS)

            saveHistory(updatedItems)

            updatedItems
        }
    }

    suspend fun deleteItem(itemId: String): List<ImageEditHistoryItem> {
        return withContext(Dispatchers.IO) {
            // An unknown id leaves the list as it was, but it is still saved with expired items
            // removed.
            val updatedItems = removeExpiredItems(readHistory())
                .filterNot { item ->
                    item.id == itemId
                }

            saveHistory(updatedItems)

            updatedItems
        }
    }

    suspend fun toggleFavorite(itemId: String): List<ImageEditHistoryItem> {
        return withContext(Dispatchers.IO) {
            // Only the matching item is copied with its flag flipped. The result lists favorites
            // first, then newest first, which differs from the order getHistory returns.
            val updatedItems = removeExpiredItems(readHistory())
                .map { item ->
                    if (item.id == itemId) {
                        item.copy(isFavorite = !item.isFavorite)
                    } else {
                        item
                    }
                }
                .sortedWith(
                    compareByDescending<ImageEditHistoryItem> { it.isFavorite }
                        .thenByDescending { it.createdAt }
                )

            saveHistory(updatedItems)

            updatedItems
        }
    }

    suspend fun clearHistory() {
        withContext(Dispatchers.IO) {
            // Removing the key makes readHistory return an empty list.
            preferences.edit()
                .remove(KEY_HISTORY)
                .apply()
        }
    }

    suspend fun purgeExpiredHistory(): Int {
        return withContext(Dispatchers.IO) {
            val existingItems = readHistory()
            val validItems = removeExpiredItems(existingItems)
            // This counts only expired entries, and nothing is written when the count is zero.
            val deletedCount = existingItems.size - validItems.size

            if (deletedCount > 0) {
                saveHistory(validItems)
            }

            deletedCount
        }
    }

    private fun removeExpiredItems(
        items: List<ImageEditHistoryItem>,
        now: Long = System.currentTimeMillis()
    ): List<ImageEditHistoryItem> {
        return items.filterNot { item ->
            getRetentionStatus(
                item = item,
                now = now
            ).expired
        }
    }

    private fun readHistory(): List<ImageEditHistoryItem> {
        val rawJson = preferences.getString(KEY_HISTORY, null)

        // A missing or blank value means no history.
        if (rawJson.isNullOrBlank()) {
            return emptyList()
        }

        return runCatching {
            val type = object : TypeToken<List<ImageEditHistoryItem>>() {}.type

            // orEmpty covers JSON that parses to null. Any parse failure is caught and returns an
            // empty list, which the next save then overwrites.
            gson.fromJson<List<ImageEditHistoryItem>>(rawJson, type).orEmpty()
        }.getOrDefault(emptyList())
    }

    private fun saveHistory(items: List<ImageEditHistoryItem>) {
        // apply updates the in-memory preferences at once and writes to disk later.
        preferences.edit()
            .putString(KEY_HISTORY, gson.toJson(items))
            .apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "image_edit_history"
        const val KEY_HISTORY = "history_items"
        const val MAX_HISTORY_ITEMS = 100

        val RETENTION_DURATION_MILLIS = TimeUnit.DAYS.toMillis(7)
        val WARNING_DURATION_MILLIS = TimeUnit.HOURS.toMillis(24)
    }
}
