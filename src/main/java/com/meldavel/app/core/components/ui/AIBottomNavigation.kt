/*
 * Draws the main bottom navigation bar from a fixed item list, where a null entry stands for the
 * centre AI studio slot. The current route and the navigate callback come from LocalMainNavigation
 * unless a caller passes them directly. An item is selected when its route equals the current
 * route. A tap only reports that route through onNavigate, so the bar keeps no state of its own.
 */
package com.meldavel.app.core.components.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FolderOpen
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Insights
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.meldavel.app.core.navigation.MainRoutes

/**
 * What MainScaffold hands down to the bottom navigation: the route on screen and how to open a
 * section.
 */
class MainNavigation(
    val currentRoute: String? = null,
    val onNavigate: (String) -> Unit = {}
)

/**
 * Outside any provider, the default MainNavigation has a null route, so no item is selected, and a
 * no-op callback, so taps do nothing.
 */
val LocalMainNavigation = compositionLocalOf { MainNavigation() }

private class BottomNavItem(val route: String, val label: String, val icon: ImageVector)

/**
 * The app's main sections in bar order; the centre slot (null) is the AI studio.
 */
private val bottomNavItems = listOf(
    BottomNavItem(MainRoutes.Home, "خانه", Icons.Rounded.Home),
    BottomNavItem(MainRoutes.InstagramAnalyzer, "تحلیل پیج", Icons.Rounded.Insights),
    null,
    BottomNavItem(MainRoutes.History, "پروژه‌ها", Icons.Rounded.FolderOpen),
    BottomNavItem(MainRoutes.Account, "حساب", Icons.Rounded.Person)
)

/** Routes the bottom navigation opens, the centre AI studio included. */
val BottomNavRoutes: Set<String> =
    bottomNavItems.mapNotNull { it?.route }.toSet() + MainRoutes.AIStudio

/**
 * The defaults read LocalMainNavigation at the call site, so explicit arguments override the
 * provided values for this bar only.
 */
@Composable
fun AIBottomNavigation(
    modifier: Modifier = Modifier,
    currentRoute: String? = LocalMainNavigation.current.currentRoute,
    onNavigate: (String) -> Unit = LocalMainNavigation.current.onNavigate
) {
    NavigationBar(modifier = modifier, containerColor = MaterialTheme.colorScheme.surface) {
        // Items are emitted in list order, so the null entry lands in the middle of the five
        // slots.
        bottomNavItems.forEach { item ->
            if (item == null) {
                // The centre slot has an icon but no label. It is selected only when the current
                // route is MainRoutes.AIStudio.
                NavigationBarItem(
                    selected = currentRoute == MainRoutes.AIStudio,
                    onClick = { onNavigate(MainRoutes.AIStudio) },
                    icon = ComposableSingletonsAIBottomNavigation.aiStudioIcon
                )
            } else {
                // Labels are limited to one line so a long label cannot make the bar taller.
                NavigationBarItem(
                    selected = currentRoute == item.route,
                    onClick = { onNavigate(item.route) },
                    icon = { Icon(item.icon, contentDescription = null) },
                    label = { Text(item.label, maxLines = 1) }
                )
            }
        }
    }
}
