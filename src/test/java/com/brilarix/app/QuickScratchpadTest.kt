/*
 * Types two lines into the scratchpad activity, saves them and checks that MainActivity, launched
 * afterwards, lists the scratch.
 */
package com.brilarix.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brilarix.app.ui.scratchpad.QuickScratchpadActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class QuickScratchpadTest {
    @get:Rule val rule = createAndroidComposeRule<QuickScratchpadActivity>()

    @Test
    fun savedScratchIsListedInMainActivity() {
        rule.onNodeWithText("Scratchpad").performTextInput("Buy milk\nand eggs")
        rule.onNodeWithText("Save").performClick()
        // Saving ends the scratchpad activity; the test waits up to 5000 ms for that before
        // MainActivity starts.
        rule.waitUntil(5000) { rule.activity.isFinishing }
        ActivityScenario.launch(MainActivity::class.java).use {
            // The lookup matches whole text, so a node reading exactly Buy milk, the first line of
            // the scratch, must appear.
            rule.waitUntil(5000) { rule.onAllNodesWithText("Buy milk").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
