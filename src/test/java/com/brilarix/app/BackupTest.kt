/*
 * Drives the backup buttons on the settings screen end to end on the real app, answering each
 * document picker with a file in the app's files directory. Every test starts with notes Alpha and
 * Beta (Beta pinned), seeded before launch. In a fresh database these take ids 1 and 2, so
 * imported copies get higher ids. Outcomes are checked through the written files, the snackbar
 * text and raw queries on the notes table.
 */
package com.brilarix.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.brilarix.app.domain.model.Note
import java.io.File
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class BackupTest : AppTest() {
    @Before
    fun openSettings() {
        seed(Note(title = "Alpha", content = "first"), Note(title = "Beta", content = "second", isPinned = true))
        launch()
        clickDesc("Settings")
        await("App Theme")
    }

    // A click action rather than a touch: the last snackbar may cover the row.
    private fun row(label: String) = text(label).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
    private fun file(name: String) = File(app.filesDir, name)
    /**
     * The default condition "1" matches every row. Ordering by id lets seeded and imported rows be
     * compared pair by pair.
     */
    private fun notes(where: String = "1") = query("SELECT title, content, isPinned FROM notes WHERE $where ORDER BY id")

    @Test
    fun jsonExportAndImport() {
        val backup = file("backup.json")
        row("Export backup (JSON)"); pick(backup)
        await("Exported 2 notes")
        assertTrue(backup.readText().let { "Alpha" in it && "second" in it })
        row("Import backup (JSON)"); pick(backup)
        await("Imported 2 notes")
        // The copies must match the originals in title, content and pinned flag, and in the same
        // order.
        assertEquals(notes("id <= 2"), notes("id > 2"))
    }

    @Test
    fun zipHoldsATextFilePerNote() {
        // The destructured id names the attachment folder inside the archive. The locked note is
        // still expected in plain text like the others.
        val (id) = seed(Note(title = "Gamma", content = "third", isLocked = true, attachments = listOf(file("photo_1.jpg").apply { writeText("pixels") }.path)))
        val archive = file("notes.zip")
        row("Export ZIP archive"); pick(archive)
        await("Exported 3 notes")
        ZipFile(archive).use { zip ->
            assertEquals(setOf("Alpha\n\nfirst", "Beta\n\nsecond", "Gamma\n\nthird", "pixels"), zip.entries().toList().map { String(zip.getInputStream(it).readBytes()) }.toSet())
            assertEquals("pixels", String(zip.getInputStream(zip.getEntry("${id}_files/photo_1.jpg")).readBytes()))
        }
    }

    @Test
    fun textFilesAndKeepNotesAreImported() {
        row("Import text or Keep note"); pick(file("Shopping list.txt").apply { writeText("eggs\nmilk") })
        await("Imported 1 note")
        row("Import text or Keep note")
        pick(file("keep.json").apply {
            writeText("""{"title":"Trip","isPinned":true,"listContent":[{"text":"tickets","isChecked":true},{"text":"bags","isChecked":false}]}""")
        })
        // The snackbar still reads "Imported 1 note" from the first import, so waiting for that
        // text would pass at once; the database is polled instead.
        awaitDb { notes("title = 'Trip'").isNotEmpty() }
        // The file name without ".txt" becomes the title. Keep checklist items become "[x]" or "[
        // ]" lines, and isPinned is stored as 1.
        assertEquals(listOf(listOf("Shopping list", "eggs\nmilk", "0"), listOf("Trip", "[x] tickets\n[ ] bags", "1")), notes("id > 2"))
    }

    @Test
    fun encryptedBackupNeedsItsPassphrase() {
        val backup = file("backup.enc")
        row("Encrypted backup"); text("Passphrase").performTextInput("open sesame"); click("Choose file"); pick(backup)
        await("Exported 2 notes")
        // The plain title must not appear anywhere in the encrypted bytes.
        assertFalse(String(backup.readBytes()).contains("Alpha"))
        row("Encrypted backup"); click("Import"); text("Passphrase").performTextInput("wrong"); click("Choose file"); pick(backup)
        await("Import failed: Wrong passphrase")
        // A wrong passphrase must add no notes.
        assertEquals(2, notes().size)
        row("Encrypted backup")
        // Reopening the dialog must not bring back the earlier passphrase.
        assertEquals("", field("Passphrase"))
        click("Import"); text("Passphrase").performTextInput("open sesame"); click("Choose file"); pick(backup)
        awaitDb { notes().size == 4 }
        assertEquals(notes("id <= 2"), notes("id > 2"))
    }
}
