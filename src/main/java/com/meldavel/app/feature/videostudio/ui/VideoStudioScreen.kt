/*
 * Lets the user pick or type image URLs, add them as timed scenes, and send the ordered list with
 * a title to the backend's renderVideo call, then shows the reply or an error. All state is
 * remembered Compose state inside this composable. A one-time effect fills the quick-pick list
 * from the last generated image and from the edit history. Scene numbers are reassigned from list
 * position just before sending. The render button runs in a scope tied to this composition and
 * stays disabled while a request runs.
 */
package com.meldavel.app.feature.videostudio.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.meldavel.app.ai.provider.BackendApiProvider
import com.meldavel.app.ai.provider.BackendAuthorization
import com.meldavel.app.ai.provider.serverMessage
import com.meldavel.app.ai.provider.VideoRenderRequest
import com.meldavel.app.ai.provider.VideoRenderResponse
import com.meldavel.app.ai.provider.VideoRenderSceneRequest
import com.meldavel.app.core.components.ui.AIAppBar
import com.meldavel.app.core.components.ui.AISurfaceCard
import com.meldavel.app.feature.imageedit.data.ImageEditHistoryRepository
import com.meldavel.app.feature.imagegenerator.ui.ImageGeneratorViewModel
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Builds a video from an ordered list of image scenes and has the backend render it.
 */
@Composable
fun VideoStudioScreen(initialTopic: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var title by remember { mutableStateOf(initialTopic) }
    val scenes = remember { mutableStateListOf<VideoRenderSceneRequest>() }
    var knownImages by remember { mutableStateOf<List<String>>(emptyList()) }
    var imageUrl by remember { mutableStateOf("") }
    var duration by remember { mutableStateOf("3") }
    var rendering by remember { mutableStateOf(false) }
    var result by remember { mutableStateOf<VideoRenderResponse?>(null) }
    var error by remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so it runs once each time the screen enters composition. The last generated
    // image comes first if there is one, followed by the edited URLs from history. distinct drops
    // repeats and keeps the first, so ["a"] plus ["b", "a"] gives ["a", "b"].
    LaunchedEffect(Unit) {
        val generated = context.getSharedPreferences(ImageGeneratorViewModel.LAST_IMAGE_PREFS, Context.MODE_PRIVATE)
            .getString(ImageGeneratorViewModel.LAST_IMAGE_URL, null)
        knownImages = (listOfNotNull(generated) + ImageEditHistoryRepository(context).getHistory().map { it.editedImageUrl }).distinct()
    }

    Column(Modifier.fillMaxSize().padding(16.dp)) {
        AIAppBar(title = "استودیو ویدیو", description = "صحنه‌ها را به ترتیب بچین و ویدیو بساز", onBack = onBack)
        // weight(1f) gives the list the height left over, which keeps the render button fixed
        // below it.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item {
                OutlinedTextField(title, { title = it }, Modifier.fillMaxWidth(), label = { Text("عنوان ویدیو") }, singleLine = true)
            }
            result?.let { video ->
                item {
                    AISurfaceCard(Modifier.fillMaxWidth()) {
                        Text(video.message ?: "ویدیو آماده شد", fontWeight = FontWeight.Bold)
                        Text("مدت کل: ${video.durationSeconds} ثانیه • ${video.sceneCount} صحنه")
                        Text(video.videoUrl.orEmpty(), style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
            error?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
            item {
                AISurfaceCard(Modifier.fillMaxWidth()) {
                    Text("صحنه جدید", fontWeight = FontWeight.Bold)
                    // Chips are labelled by position only. Selecting one copies its URL into the
                    // field, and equality with that field then marks the chip as selected.
                    knownImages.forEachIndexed { index, url ->
                        FilterChip(selected = imageUrl == url, onClick = { imageUrl = url }, label = { Text("تصویر ${index + 1}") })
                    }
                    // Each edit is trimmed before it is stored, so spaces at either end, including
                    // ones being typed, never reach the state.
                    OutlinedTextField(imageUrl, { imageUrl = it.trim() }, Modifier.fillMaxWidth(), label = { Text("آدرس تصویر") }, singleLine = true)
                    OutlinedTextField(
                        duration, { duration = it }, Modifier.fillMaxWidth(), label = { Text("مدت صحنه (ثانیه)") }, singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    )
                    OutlinedButton(onClick = {
                        scenes += VideoRenderSceneRequest(scenes.size + 1, imageUrl, duration.toDoubleOrNull() ?: 0.0)
                        imageUrl = ""
                    }) { Text("افزودن صحنه") }
                }
            }
            // The heading uses index + 1 rather than scene.sceneNumber, so the shown numbers stay
            // contiguous after a removal.
            itemsIndexed(scenes) { index, scene ->
                AISurfaceCard(Modifier.fillMaxWidth()) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("صحنه ${index + 1} • ${scene.durationSeconds} ثانیه", fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                        IconButton(onClick = { scenes.removeAt(index) }) { Icon(Icons.Rounded.Close, "حذف صحنه") }
                    }
                    Text(scene.imageUrl, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
        Button(
            onClick = {
                scope.launch {
                    // Clearing error and result first means only the outcome of this attempt is
                    // shown.
                    rendering = true
                    error = null
                    result = null
                    // Any exception from the call ends up in onFailure. A reply with success false
                    // shows its message or the fixed fallback. For an HttpException the error body
                    // is passed to serverMessage; when that chain yields no text, the exception's
                    // message and then the fallback are used.
                    runCatching {
                        // Renumbers by position. If scenes numbered 1, 2 and 3 lose the first, the
                        // stored numbers are 2 and 3, but the request sends 1 and 2.
                        val ordered = scenes.mapIndexed { index, scene -> scene.copy(sceneNumber = index + 1) }
                        BackendApiProvider.api.renderVideo(BackendAuthorization.bearerToken(), VideoRenderRequest(title.trim(), ordered))
                    }.onSuccess { response ->
                        if (response.success) result = response else error = response.message ?: "ساخت ویدیو انجام نشد"
                    }.onFailure { e ->
                        error = (e as? HttpException)?.response()?.errorBody()?.string()?.let(::serverMessage)
                            ?: e.message ?: "ساخت ویدیو انجام نشد"
                    }
                    // runCatching keeps exceptions from skipping this line, so the button is
                    // enabled again after either outcome.
                    rendering = false
                }
            },
            enabled = !rendering && scenes.isNotEmpty() && title.isNotBlank(),
            modifier = Modifier.fillMaxWidth(),
        ) {
            // While rendering, a spinner replaces the label inside the disabled button.
            if (rendering) CircularProgressIndicator(Modifier.padding(2.dp)) else Text("ساخت ویدیو")
        }
    }
}
