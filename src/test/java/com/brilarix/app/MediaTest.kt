/*
 * Drives the editor's attachment tools on one seeded note, Trip, and then reads the saved
 * attachments column back from the database. open seeds two notes, launches the app and opens
 * Trip. saved presses Save, waits for the Search text and returns the first attachments cell for
 * Trip, so it runs once, at the end of each test. The photo, sketch, voice and dictation tests
 * each check both the on-screen state and the stored file or text.
 */
package com.brilarix.app

import android.Manifest
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import com.brilarix.app.domain.model.Note
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSpeechRecognizer

class MediaTest : AppTest() {
    private fun open() { seed(Note(title = "Other"), Note(title = "Trip", content = "Packing")); launch(); openNote("Trip") }
    /**
     * The [0][0] and !! require at least one Trip row with a non-null attachments cell; with none,
     * the test fails here.
     */
    private fun saved(): String { clickDesc("Save"); await("Search"); return query("SELECT attachments FROM notes WHERE title = 'Trip'")[0][0]!! }
    private fun descCount(description: String) = compose.onAllNodes(hasContentDescription(description)).fetchSemanticsNodes().size

    @Test
    fun photoIsCopiedKeptAndShown() {
        open()
        // The picked file sits in cacheDir, so the app's copy, renamed photo_ and placed under
        // filesDir, can be told apart from it. Its three bytes must come through unchanged.
        val picked = File(app.cacheDir, "beach.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        clickTool("Add Photo"); pick(picked)
        awaitDesc("Photo")
        val copy = File(saved())
        assertTrue(copy.name.startsWith("photo_") && copy.parentFile!!.startsWith(app.filesDir))
        assertEquals(listOf<Byte>(1, 2, 3), copy.readBytes().toList())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sketchIsSavedAsAnImage() {
        open()
        clickTool("Sketch")
        awaitDesc("Sketch canvas")
        // The offsets keep the swipe 30 px inside both edges, so it draws one horizontal stroke
        // across the canvas's middle over 300 ms. The middle-row pixel check below looks for that
        // stroke.
        desc("Sketch canvas").performTouchInput { swipe(centerLeft + Offset(30f, 0f), centerRight - Offset(30f, 0f), 300) }
        click("Save sketch")
        // Waits for a second node described Sketch before the note is saved.
        compose.waitUntil(TIMEOUT) { descCount("Sketch") == 2 }
        val sketch = BitmapFactory.decodeFile(saved())
        // Any black pixel on the middle row shows that the stroke was drawn, and (5, 5), away from
        // the stroke, must be the white background. NATIVE graphics mode makes Robolectric draw
        // real pixels into bitmaps.
        assertTrue((0 until sketch.width).any { sketch.getPixel(it, sketch.height / 2) == Color.BLACK })
        assertEquals(Color.WHITE, sketch.getPixel(5, 5))
    }

    @Test
    fun voiceNoteAsksForThePermissionThenRecords() {
        open()
        clickTool("Voice note")
        // Without the grant, the first tap only requests RECORD_AUDIO and must not start
        // recording.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(activity()).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(0, count("Recording…"))
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Once the permission is granted, the tool toggles: the first tap starts recording, and
        // the second stops it and shows a Voice recording entry.
        clickTool("Voice note")
        await("Recording…")
        clickTool("Voice note")
        await("Voice recording"); assertEquals(0, count("Recording…"))
        // The stored name must be voice_, then digits, then .m4a, for example voice_42.m4a.
        assertTrue(File(saved()).name.matches(Regex("voice_\\d+\\.m4a")))
    }

    @Test
    fun dictationAddsRecognizedTextAndReportsErrors() {
        open()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        clickTool("Dictation")
        // With the permission granted but no recognition service installed, dictation stops at
        // once with the unavailable message.
        await("Dictation stopped: Speech recognition is not available")
        val service = ComponentName("com.example.speech", "com.example.speech.Recognizer")
        // Registering a service that answers RecognitionService.SERVICE_INTERFACE lets
        // SpeechRecognizer find a recognizer, so the next tap starts listening.
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        clickTool("Dictation")
        await("Listening…")
        val recognizer = Shadow.extract<ShadowSpeechRecognizer>(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // The result is delivered through the newest recognizer's shadow. The text is appended to
        // the existing content after one space, so Packing plus shoes and hat gives Packing shoes
        // and hat.
        recognizer.triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("shoes and hat")) })
        compose.waitUntil(TIMEOUT) { field("Content") == "Packing shoes and hat" }
        assertEquals(0, count("Listening…"))
        clickTool("Dictation")
        await("Listening…")
        // ERROR_NO_MATCH ends listening with its own message and leaves the earlier text
        // untouched.
        Shadow.extract<ShadowSpeechRecognizer>(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        await("Dictation stopped: No speech was recognized")
        assertEquals(0, count("Listening…"))
        assertEquals("Packing shoes and hat", field("Content"))
    }
}
