/*
 * Global dark-mode flag as Compose state; readers recompose on toggle or setDark.
 */
package com.meldavel.app.core.theme

import androidx.compose.runtime.mutableStateOf

object ThemeManager {
    var darkMode = mutableStateOf(false)
    fun toggle() { darkMode.value = !darkMode.value }
    fun setDark(enabled: Boolean) { darkMode.value = enabled }
}
