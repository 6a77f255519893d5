package com.meldavel.app.feature.content.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.meldavel.app.ai.provider.BackendApiProvider
import com.meldavel.app.ai.provider.BackendAuthorization
import com.meldavel.app.ai.provider.serverMessage
import com.meldavel.app.ai.provider.ScreenshotAnalysisResponse
import com.meldavel.app.core.components.ui.AISurfaceCard
import com.meldavel.app.feature.imagegenerator.ui.SourceImage
import com.meldavel.app.feature.imagegenerator.ui.readImageBytes
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

/**
 * Sends picked Analytics screenshots to the coach and shows its reading.
 */
@Composable
fun CreateContentScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val screenshots = remember { mutableStateListOf<Uri>() }
    var sending by remember { mutableStateOf(false) }
    var result by remember { mutableStateOf<ScreenshotAnalysisResponse?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { screenshots += it } }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack, content = ComposableSingletonsCreateContentScreen.backIcon)
                Text("تحلیل اسکرین‌شات‌ها", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            }
        }
        item { AISurfaceCard(Modifier.fillMaxWidth(), ComposableSingletonsCreateContentScreen.introContent) }
        items(screenshots.toList()) { uri ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(72.dp)) {
                    SourceImage(uri.toString(), "اسکرین‌شات", Modifier.fillMaxSize(), ContentScale.Crop)
                }
                Text(uri.lastPathSegment.orEmpty(), Modifier.weight(1f).padding(horizontal = 12.dp))
                IconButton(onClick = { screenshots.remove(uri) }, content = ComposableSingletonsCreateContentScreen.removeScreenshotIcon)
            }
        }
        item {
            OutlinedButton(onClick = { pick.launch("image/*") }, modifier = Modifier.fillMaxWidth()) { Text("انتخاب اسکرین‌شات") }
        }
        item {
            Button(
                onClick = {
                    scope.launch {
                        sending = true
                        error = null
                        runCatching {
                            val parts = screenshots.mapIndexed { index, uri ->
                                val type = context.contentResolver.getType(uri) ?: "image/png"
                                val bytes = readImageBytes(context, uri.toString())
                                MultipartBody.Part.createFormData("images", "screenshot-$index.png", bytes.toRequestBody(type.toMediaTypeOrNull()))
                            }
                            BackendApiProvider.api.analyzeScreenshots(BackendAuthorization.bearerToken(), parts)
                        }.onSuccess { response ->
                            if (response.success) result = response else error = response.message ?: "تحلیل اسکرین‌شات‌ها انجام نشد"
                        }.onFailure { e ->
                            error = (e as? HttpException)?.response()?.errorBody()?.string()?.let(::serverMessage)
                                ?: e.message ?: "تحلیل اسکرین‌شات‌ها انجام نشد"
                        }
                        sending = false
                    }
                },
                enabled = !sending && screenshots.isNotEmpty(),
                modifier = Modifier.fillMaxWidth(),
            ) { Text(if (sending) "در حال تحلیل..." else "تحلیل با مربی هوشمند") }
        }
        error?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
        result?.let { answer ->
            item { ReadingCard("نقاط قوت", answer.strengths) }
            item { ReadingCard("مشکلات", answer.problems) }
            item { ReadingCard("بهترین زمان انتشار", listOf(answer.bestTime)) }
            item { ReadingCard("برنامه هفتگی رشد", answer.weeklyPlan) }
        }
    }
}

@Composable
private fun ReadingCard(title: String, lines: List<String>) {
    AISurfaceCard(Modifier.fillMaxWidth()) {
        Text(title, fontWeight = FontWeight.Bold)
        lines.forEach { Text("• $it") }
    }
}
