/*
 * Keeps a screen's notification list in a StateFlow and reports impressions, clicks and dismissals
 * through NotificationRepository. loadNotifications replaces the list with the repository's
 * result, then reports an impression once per source-and-id key for the life of this ViewModel.
 * Dismissal removes the matching item locally before reporting it. The factory builds the
 * ViewModel from a SessionManager.
 */
package com.meldavel.app.feature.notification

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.meldavel.app.data.local.SessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NotificationCenterViewModel(
    sessionManager: SessionManager
) : ViewModel() {

    private val repository = NotificationRepository(sessionManager)

    private val _notifications = MutableStateFlow<List<AppNotification>>(emptyList())

    val notifications: StateFlow<List<AppNotification>> = _notifications.asStateFlow()

    /**
     * Keys already reported as impressions; it lives only as long as this ViewModel, so a reload
     * skips them but a new instance reports again.
     */
    private val registeredImpressions = mutableSetOf<String>()

    fun loadNotifications() {
        Log.d("NOTIFICATION_DEBUG", "loadNotifications START")
        viewModelScope.launch {
            val result = repository.getAllNotifications()
            Log.d("NOTIFICATION_DEBUG", "result size=${result.size}")
            _notifications.value = result
            result.forEach { notification ->
                val impressionKey = "${notification.source}:${notification.id}"
                if (registeredImpressions.add(impressionKey)) {
                    repository.registerImpression(notification)
                }
            }
        }
    }

    fun onNotificationClick(notification: AppNotification) {
        viewModelScope.launch {
            repository.registerClick(notification)
        }
    }

    fun dismissNotification(notification: AppNotification) {
        // The list updates at once, without waiting for the repository call launched below.
        _notifications.value = _notifications.value.filterNot {
            it.source == notification.source && it.id == notification.id
        }
        viewModelScope.launch {
            repository.registerDismiss(notification)
        }
    }

    companion object {
        fun factory(
            sessionManager: SessionManager
        ): ViewModelProvider.Factory {

            return object : ViewModelProvider.Factory {

                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Accepts requests for this class or any of its supertypes; any other class
                    // throws.
                    if (modelClass.isAssignableFrom(NotificationCenterViewModel::class.java)) {
                        return NotificationCenterViewModel(sessionManager) as T
                    }
                    throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
                }
            }
        }
    }
}
