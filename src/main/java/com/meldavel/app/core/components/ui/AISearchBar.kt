/*
 * Provides a one-line, rounded search field whose text is owned by the caller.
 */
package com.meldavel.app.core.components.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A one-line search field with the search icon at its start.
 */
@Composable
fun AISearchBar(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "جستجو..."
) {
    // The field shows only value, so typing appears only after the caller passes back what
    // onValueChange delivered. singleLine keeps the text on one line.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        placeholder = { Text(placeholder) },
        leadingIcon = ComposableSingletonsAISearchBar.searchIcon,
        singleLine = true,
        shape = RoundedCornerShape(20.dp)
    )
}
