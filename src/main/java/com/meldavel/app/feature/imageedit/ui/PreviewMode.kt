/*
 * Names the two preview states, each carrying its own display title.
 */
package com.meldavel.app.feature.imageedit.ui

internal enum class PreviewMode(val title: String) { BEFORE("قبل"), AFTER("بعد") }
