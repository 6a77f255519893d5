/*
 * Compose UI test of the hook generator: typing a topic and tapping generate must list five hooks
 * containing it, one of them a known template sentence.
 */
package com.meldavel.app.feature.hook

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.unit.LayoutDirection
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldavel.app.core.theme.AIStudioTheme
import com.meldavel.app.feature.hook.ui.HookGeneratorScreen
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h800dp")
class HookGeneratorScreenTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun givesFiveHooksBuiltFromTheTopic() {
        rule.setContent {
            AIStudioTheme {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    HookGeneratorScreen(onBack = {})
                }
            }
        }
        // The screen has a single text field, so matching on the set-text action finds it.
        rule.onNode(hasSetTextAction()).performTextInput("فروش آنلاین")
        rule.onNodeWithText("ساخت هوک 🔥").performClick()
        // Excludes the input field itself, which also contains the topic, so exactly the five
        // generated hooks are counted.
        rule.onAllNodes(hasText("فروش آنلاین", substring = true) and !hasSetTextAction()).assertCountEquals(5)
        rule.onNodeWithText("چرا بعضی‌ها در فروش آنلاین سریع‌تر رشد می‌کنند؟").assertExists()
    }
}
