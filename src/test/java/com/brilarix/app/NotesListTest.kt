/*
 * Covers the main notes list: sort orders, case-insensitive search, category filters, pinning,
 * checklist progress, moving notes to trash, opening the editor, toolbar screens, the theme picker
 * and purging old trash on launch. assertOrder is the shared ordering check. It polls until
 * TIMEOUT because it runs right after actions that reorder the list.
 */
package com.brilarix.app

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import com.brilarix.app.core.theme.AppThemeMode
import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.model.NoteCategory
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

class NotesListTest : AppTest() {
    /**
     * Passes when y rises across each adjacent pair of titles. runCatching turns any exception
     * from y into false, so waitUntil keeps polling instead of failing at once.
     */
    private fun assertOrder(vararg titles: String) = compose.waitUntil(TIMEOUT) {
        runCatching { titles.toList().zipWithNext().all { (a, b) -> y(a) < y(b) } }.getOrDefault(false)
    }

    @Test
    fun browseSearchSortAndFilter() {
        seed(Note(title = "Banana", content = "yellow", category = NoteCategory.WORK),
            Note(title = "Cherry", content = "red", category = NoteCategory.WORK),
            Note(title = "Apple", content = "green", category = NoteCategory.PERSONAL))
        launch()
        await("Banana")
        // The notes were seeded as Banana, Cherry, Apple, so the default order Apple, Cherry,
        // Banana is newest modified first, the same as Date Modified (Newest).
        assertOrder("Apple", "Cherry", "Banana")
        mapOf("Title (A-Z)" to listOf("Apple", "Banana", "Cherry"), "Title (Z-A)" to listOf("Cherry", "Banana", "Apple"),
            "Date Modified (Oldest)" to listOf("Banana", "Cherry", "Apple"), "Date Modified (Newest)" to listOf("Apple", "Cherry", "Banana")
        ).forEach { (item, order) ->
            clickDesc("Sort"); click(item)
            assertOrder(*order.toTypedArray())
        }
        // RED matches Cherry's content, red, so search ignores case and looks inside content, not
        // only titles.
        text("Search").performTextInput("RED")
        awaitGone("Apple")
        assertEquals(0, count("Banana")); assertEquals(1, count("Cherry"))
        text("Search").performTextClearance()
        await("Apple")
        // Work keeps just the two WORK notes; All brings Apple back.
        click("Work")
        awaitGone("Apple"); assertEquals(1, count("Banana")); assertEquals(1, count("Cherry"))
        click("All")
        await("Apple")
    }

    @Test
    fun pinnedNotesComeFirst() {
        seed(Note(title = "Old"), Note(title = "New"))
        launch()
        await("Old")
        // Unpinned, the later-seeded New comes first. Pinning Old moves it ahead, and unpinning
        // restores the original order.
        assertOrder("New", "Old")
        inCard("Old", "Pin Note").performClick()
        assertOrder("Old", "New")
        // Pin Note is a toggle on each card and is on only for the pinned note.
        inCard("Old", "Pin Note").assertIsOn()
        inCard("New", "Pin Note").assertIsOff()
        inCard("Old", "Pin Note").performClick()
        assertOrder("New", "Old")
    }

    @Test
    fun checklistProgressIsShown() {
        seed(Note(title = "Groceries", content = "[x] milk\n[ ] eggs\n[x] bread\n[ ] tea"), Note(title = "Plain", content = "no list"))
        launch()
        // Groceries has two of four items ticked with [x], so 2/4 gives 50% done. The substring
        // count of 1 shows that Plain, which has no checklist, gets no progress label.
        await("50% done")
        assertEquals(1, count("% done", substring = true))
    }

    @Test
    fun deleteMovesNoteToTrashWithSnackbar() {
        val (keep, trash) = seed(Note(title = "Keep"), Note(title = "Discard"))
        launch()
        await("Discard")
        inCard("Discard", "Move to trash").performClick()
        await("Note moved to trash")
        awaitGone("Discard")
        await("Keep")
        // Deleting is soft: the trashed row stays with isDeleted 1 and the kept row stays 0. ORDER
        // BY id lists keep first because seed assigns ids in seed order.
        assertEquals(listOf("0", "1"), query("SELECT isDeleted FROM notes WHERE id IN (?, ?) ORDER BY id", "$keep", "$trash").map { it[0] })
    }

    @Test
    fun newNoteAndTemplateOpenTheEditor() {
        seed(Note(title = "One"), Note(title = "Two"))
        launch()
        clickDesc("New note")
        await("Edit note")
        clickDesc("Back")
        clickDesc("Templates")
        click("Checklist")
        // Both New note and a template open the editor; the Checklist template also shows To-Do.
        await("To-Do")
        await("Edit note")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun toolbarButtonsOpenScreensAndThemePicker() {
        seed(Note(title = "One"), Note(title = "Two"))
        launch()
        // Each toolbar entry must open a screen showing its name, and Back must return to the list
        // with One.
        for (screen in listOf("Vault", "Trash", "Settings")) {
            clickDesc(screen)
            await(screen)
            clickDesc("Back")
            await("One")
        }
        assertTrue(!backgroundIsDark())
        // Dark must apply at once, close the picker, be stored in themePreferences, and apply
        // again after the activity is closed and relaunched.
        clickDesc("Theme")
        click("Dark")
        awaitGone("Choose theme")
        compose.waitUntil(TIMEOUT) { backgroundIsDark() }
        assertEquals(AppThemeMode.DARK, runBlocking { activity().themePreferences.themeMode.first() })
        scenario.close()
        launch()
        compose.waitUntil(TIMEOUT) { backgroundIsDark() }
    }

    @Test
    fun openingTheListPurgesOldTrash() {
        val now = System.currentTimeMillis()
        val (old, recent) = seed(
            Note(title = "Old trash", isDeleted = true, deletedAt = now - TimeUnit.DAYS.toMillis(31)),
            Note(title = "Recent trash", isDeleted = true, deletedAt = now - TimeUnit.DAYS.toMillis(1)),
            Note(title = "Live")
        )
        launch()
        await("Live")
        // Trash 31 days old is gone after the list opens, one-day-old trash stays, and the old
        // note's version rows are deleted with it.
        awaitDb { query("SELECT id FROM notes WHERE id = ?", "$old").isEmpty() }
        assertEquals(1, query("SELECT id FROM notes WHERE id = ?", "$recent").size)
        assertEquals(0, query("SELECT * FROM note_versions WHERE noteId = ?", "$old").size)
    }
}
