/*
 * Builds a lazy-list item lambda that shows the message at each index of items in a MessageBubble.
 */
package com.meldavel.app.feature.profile.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.meldavel.app.ai.provider.SupportMessage

internal fun TicketConversationMessageItem(
    items: List<SupportMessage>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    MessageBubble(message = items[index])
}
