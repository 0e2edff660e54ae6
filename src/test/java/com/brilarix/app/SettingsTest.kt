/*
 * Tests the settings screen: theme cards that apply at once and persist after a restart, the
 * biometric app lock, and the external links. openSettings seeds two notes, launches the app and
 * opens Settings. canAuthenticate sets whether the shadow BiometricManager reports that
 * authentication is possible.
 */
package com.brilarix.app

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.brilarix.app.core.theme.AppThemeMode
import com.brilarix.app.domain.model.Note
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

class SettingsTest : AppTest() {
    private fun openSettings() { seed(Note(title = "One"), Note(title = "Two")); launch(); clickDesc("Settings"); await("App Theme") }
    private fun canAuthenticate(can: Boolean) = Shadow.extract<ShadowBiometricManager>(
        app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(can)

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun themeCardsSetTheThemeAtOnceAndAfterRestart() {
        openSettings()
        assertFalse(backgroundIsDark())
        click("Dark")
        compose.waitUntil(TIMEOUT) { backgroundIsDark() }
        // isSelectable picks the Dark theme card out of the nodes with that text. runCatching
        // turns a failed assertion into false so waitUntil keeps polling.
        compose.waitUntil(TIMEOUT) { runCatching { compose.onNode(hasText("Dark") and isSelectable()).assertIsSelected() }.isSuccess }
        // The dark theme must come back after the activity is closed and launched again.
        scenario.close()
        launch()
        await("One")
        compose.waitUntil(TIMEOUT) { backgroundIsDark() }
        clickDesc("Settings")
        click("Light")
        compose.waitUntil(TIMEOUT) { !backgroundIsDark() }
        assertEquals(AppThemeMode.LIGHT, runBlocking { activity().themePreferences.themeMode.first() })
    }

    @Test
    fun appLockNeedsAuthenticationAtStart() {
        openSettings()
        canAuthenticate(false)
        // With no way to authenticate, turning the lock on is refused with a message and the
        // switch stays off.
        click("App lock")
        await("App lock unavailable: This device has no biometric hardware")
        text("App lock").assertIsOff()
        canAuthenticate(true)
        click("App lock")
        compose.waitUntil(TIMEOUT) { runCatching { text("App lock").assertIsOn() }.isSuccess }
        assertTrue(runBlocking { activity().securityPreferences.appLockEnabled.first() })
        scenario.close()
        launch()
        // After a restart, the lock screen hides the notes.
        await("Notepad is locked")
        assertEquals(0, count("One"))
        // A cancelled prompt shows its error text and keeps the notes hidden.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
        await("Cancelled")
        assertEquals(0, count("One"))
        click("Unlock")
        // Lets the Unlock tap open a new prompt session before that session is completed
        // successfully.
        compose.waitForIdle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        await("One")
        assertEquals(0, count("Notepad is locked"))
    }

    @Test
    fun linksOpenInTheBrowser() {
        openSettings()
        listOf("Source code on GitHub" to "https://github.com/example-dev/Digital-Notepad", "Developer website" to "https://portfolio.example/")
            .forEach { (link, url) ->
                text(link).performScrollTo().performClick()
                val intent = shadowOf(app).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, intent.action)
                assertEquals(url, intent.dataString)
            }
    }
}
