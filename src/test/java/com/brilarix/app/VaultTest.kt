/*
 * Checks the vault: moving a note in and out of it, listing and opening locked notes apart from
 * the main list, and storing locked notes without their plain text.
 */
package com.brilarix.app

import androidx.compose.ui.test.performTextReplacement
import com.brilarix.app.domain.model.Note
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class VaultTest : AppTest() {
    @Test
    fun noteIsLockedIntoTheVaultAndTakenOut() {
        seed(Note(title = "Open"), Note(title = "Secret", content = "hidden words"))
        launch()
        openNote("Secret")
        clickDesc("Move to vault")
        awaitDesc("Remove from vault")
        clickDesc("Back")
        awaitGone("Secret")
        clickDesc("Vault")
        click("Secret"); await("hidden words")
        clickDesc("Remove from vault")
        awaitDesc("Move to vault")
        clickDesc("Back"); await("The vault is empty")
        clickDesc("Back"); await("Secret")
        // After the note is taken out, a version row holds its title and content as plain text
        // again.
        assertEquals(listOf(listOf("Secret", "hidden words")), query("SELECT title, content FROM note_versions WHERE content = 'hidden words' LIMIT 1"))
    }

    @Test
    fun vaultListsLockedNotesAndOpensOne() {
        seed(Note(title = "Diary", content = "dear diary", isLocked = true), Note(title = "Shopping"), Note(title = "Plans", content = "world tour", isLocked = true))
        launch()
        // Locked notes appear only in the vault, and the vault lists only locked notes.
        await("Shopping"); assertEquals(0, count("Diary"))
        clickDesc("Vault")
        await("Diary"); await("Plans"); assertEquals(0, count("Shopping"))
        click("Plans")
        await("world tour")
    }

    @Test
    fun lockedNoteIsStoredWithoutPlainText() {
        val (id) = seed(Note(title = "Diary", content = "dear diary", isLocked = true), Note(title = "Other"))
        launch()
        clickDesc("Vault"); openNote("Diary")
        text("Content").performTextReplacement("second entry")
        clickDesc("Save"); await("Vault")
        val rows = query("SELECT * FROM notes WHERE id = ?", "$id") + query("SELECT * FROM note_versions WHERE noteId = ?", "$id")
        // One note row plus two version rows, one seeded and one saved. No non-null cell may
        // contain any word of the title or of the old or new content. The check is case-sensitive,
        // so both Diary and diary are tested.
        assertEquals(3, rows.size)
        rows.flatten().filterNotNull().forEach { cell -> listOf("Diary", "diary", "second", "entry").forEach { assertFalse(cell, it in cell) } }
    }
}
