package com.brilarix.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brilarix.app.domain.model.Note
import com.brilarix.app.ui.scratchpad.QuickScratchpadActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Upper bound for every waitUntil below, in milliseconds.
 */
const val TIMEOUT = 10_000L

/** Shared setup: the real app, seeded through its own SaveNoteUseCase, driven from MainActivity. */
@RunWith(AndroidJUnit4::class)
abstract class AppTest {
    @get:Rule val compose = createEmptyComposeRule()
    val app: Application get() = ApplicationProvider.getApplicationContext()
    lateinit var scenario: ActivityScenario<MainActivity>

    /** Saves each note, oldest first, through the SaveNoteUseCase that Hilt injects. */
    fun seed(vararg notes: Note): List<Long> {
        // The activity is built only for its Hilt-injected saveNoteUseCase, so seeding takes the
        // app's own save path.
        val save = Robolectric.buildActivity(QuickScratchpadActivity::class.java).create().get().saveNoteUseCase
        // The 3 ms pause keeps successive saves apart in time, so later notes count as newer. The
        // returned list holds ids in argument order.
        return notes.map { note -> runBlocking { save(note) }.also { Thread.sleep(3) } }
    }

    fun launch() { scenario = ActivityScenario.launch(MainActivity::class.java) }

    /** A live activity of an earlier test would keep Compose from ever idling. */
    @After
    fun closeActivity() { if (::scenario.isInitialized) scenario.close() }

    /**
     * onActivity runs before returning, so a is set.
     */
    fun activity(): MainActivity { lateinit var a: MainActivity; scenario.onActivity { a = it }; return a }

    /** Answers the document or photo picker that the app just opened with the file. */
    fun pick(file: File) {
        // Waiting first lets the click that opens the picker finish. nextStartedActivityForResult
        // then fails if no picker was started.
        compose.waitForIdle()
        val shadow = shadowOf(activity())
        // RESULT_OK with the file's URI as data, the shape a picker's answer takes.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        compose.waitForIdle()
    }

    fun text(text: String): SemanticsNodeInteraction = compose.onNodeWithText(text)
    fun desc(description: String): SemanticsNodeInteraction = compose.onNodeWithContentDescription(description)
    /**
     * Waiting first, because a click on a node that is not there yet fails at once.
     */
    fun click(text: String) { await(text); text(text).performClick() }
    /** Opens the note's card and waits until the editor has loaded it: edits made sooner would be overwritten. */
    fun openNote(title: String) { click(title); awaitDesc("Version history") }
    fun clickDesc(description: String) { awaitDesc(description); desc(description).performClick() }
    /** Clicks through the click action: the editor's toolbar scrolls, so its far buttons sit off-screen. */
    fun clickTool(description: String) { desc(description).performSemanticsAction(SemanticsActions.OnClick) }

    /** The button described so in the note card that shows title. */
    fun inCard(title: String, description: String) =
        compose.onNode(hasContentDescription(description) and hasAnyAncestor(hasText(title)))

    /**
     * substring false counts exact matches only.
     */
    fun count(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().size

    fun await(text: String, substring: Boolean = false) = compose.waitUntil(TIMEOUT) { count(text, substring) > 0 }
    /** Waits for a database condition, letting the app's main thread run meanwhile. */
    fun awaitDb(condition: () -> Boolean) = compose.waitUntil(TIMEOUT) { compose.waitForIdle(); condition() }
    fun awaitDesc(description: String) =
        compose.waitUntil(TIMEOUT) { compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }
    fun awaitGone(text: String) = compose.waitUntil(TIMEOUT) { count(text) == 0 }
    /** The text of the field labelled so, and the style it is drawn in. */
    fun field(label: String): String = text(label).fetchSemanticsNode().config[SemanticsProperties.EditableText].text
    /**
     * The layout action fills the list; the first entry is the field's text layout.
     */
    fun style(label: String): TextStyle = mutableListOf<TextLayoutResult>().also {
        text(label).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(it)
    }[0].layoutInput.style

    fun y(text: String) = text(text).fetchSemanticsNode().positionInRoot.y

    /** Rows of a raw query on the app's database file. */
    fun query(sql: String, vararg args: String): List<List<String?>> =
        SQLiteDatabase.openDatabase(app.getDatabasePath("notepad_database").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(sql, args).use { c -> List(c.count) { c.moveToPosition(it); List(c.columnCount) { i -> c.getString(i) } } }
        }

    /** Whether the window's bottom edge is drawn dark (needs GraphicsMode NATIVE). */
    fun backgroundIsDark(): Boolean {
        compose.waitForIdle()
        val view = activity().window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Samples 4 px above the bottom centre. Channel sums below 300 count as dark: black is 0,
        // white 765, grey (128,128,128) is 384.
        val pixel = bitmap.getPixel(view.width / 2, view.height - 4)
        return Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 300
    }
}
