/*
 * A Compose screen where the user types a video topic, taps a button to call
 * ContentEngine.generate with ContentType.HOOK, and sees each returned string in its own card. Two
 * pieces of remembered state drive it: the text field writes hookInput, and the button reads that
 * input and replaces hooks with the engine's result. Changing hooks recomposes the list below.
 * Back navigation goes out through the onBack callback.
 */
package com.meldavel.app.feature.hook.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.meldavel.app.ai.engine.ContentEngine
import com.meldavel.app.ai.engine.ContentType
import com.meldavel.app.core.components.ui.AISurfaceCard
import com.meldavel.app.core.theme.AppTextColors

/**
 * onBack defaults to an empty lambda, so if a caller passes nothing, the back icon does nothing.
 */
@Composable
fun HookGeneratorScreen(
    onBack: () -> Unit = {}
) {

    // Held with remember, not rememberSaveable, so the typed topic survives recomposition but
    // resets when the composition is recreated, for example on a configuration change.
    var hookInput by remember { mutableStateOf("") }

    // Starts empty, so no cards appear until the first tap, and each tap replaces the whole list
    // instead of appending to it.
    var hooks by remember {
        mutableStateOf<List<String>>(emptyList())
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(20.dp)
    ) {

        // SpaceBetween places the back button at the start and the title block at the far end of
        // the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            IconButton(onClick = onBack) {
                Icon(
                    Icons.Default.ArrowBack,
                    contentDescription = "Back"
                )
            }

            Column(
                horizontalAlignment = Alignment.End
            ) {

                Text(
                    text = "Hook Generator",
                    color = AppTextColors.Primary,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )

                Text(
                    text = "ساخت هوک وایرال",
                    color = AppTextColors.Secondary
                )
            }
        }

        Spacer(
            modifier = Modifier.height(20.dp)
        )

        OutlinedTextField(
            value = hookInput,

            onValueChange = {
                hookInput = it
            },

            modifier = Modifier.fillMaxWidth(),

            placeholder = {
                Text("موضوع ویدیو را وارد کنید")
            },

            singleLine = true
        )

        Spacer(
            modifier = Modifier.height(14.dp)
        )

        // The button is always enabled, so an empty or blank topic is passed to the engine
        // unchanged. generate runs directly in the click handler, and its result is assigned to
        // hooks.
        Button(

            onClick = {
                hooks =
                    ContentEngine.generate(
                        hookInput,
                        ContentType.HOOK
                    )
            },

            modifier = Modifier.fillMaxWidth(),

            colors =
                ButtonDefaults.buttonColors(
                    containerColor =
                        MaterialTheme.colorScheme.primary
                )
        ) {

            Text("ساخت هوک 🔥")
        }

        Spacer(
            modifier = Modifier.height(20.dp)
        )

        // Sits after the fixed-height items, so it scrolls within whatever height is left below
        // the button.
        LazyColumn {

            // No key is supplied, so cards are identified by position, and duplicate hook strings
            // each get their own card.
            items(hooks) { hook ->

                AISurfaceCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 10.dp)
                ) {

                    Text(
                        text = hook,
                        modifier = Modifier.padding(6.dp),
                        color = AppTextColors.OnCard,
                        fontSize = 15.sp
                    )
                }
            }
        }

    }
}
