/*
 * Takes the trash screen through restore, delete forever and empty, checking the list order and
 * the database rows. button finds a label inside the card with the given title, because every card
 * has its own buttons.
 */
package com.brilarix.app

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.brilarix.app.domain.model.Note
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TrashTest : AppTest() {
    private fun button(label: String, title: String) = compose.onNode(hasText(label) and hasAnyAncestor(hasText(title)))

    @Test
    fun restoreDeleteForeverAndEmpty() {
        val now = System.currentTimeMillis()
        // deletedAt is 3, 2 and 1 seconds ago for Trashed 0, 1 and 2, so Trashed 2 was trashed
        // last and must be listed first.
        val (oldest, middle, newest) = seed(*Array(3) { Note(title = "Trashed $it", isDeleted = true, deletedAt = now - 3000 + it * 1000) }, Note(title = "Live"))
        launch()
        clickDesc("Trash")
        await("Trashed 0")
        assertTrue(y("Trashed 2") < y("Trashed 1") && y("Trashed 1") < y("Trashed 0"))
        button("Restore", "Trashed 0").performClick()
        awaitGone("Trashed 0")
        button("Delete forever", "Trashed 1").performClick()
        awaitGone("Trashed 1")
        // Deleting forever also removes the note's version rows.
        assertEquals(0, query("SELECT * FROM note_versions WHERE noteId = ?", "$middle").size)
        click("Empty")
        await("Trash is empty")
        assertEquals(0, count("Empty"))
        // After Empty, only the restored note remains among the three, live with isDeleted 0.
        assertEquals(listOf(listOf("$oldest", "0")), query("SELECT id, isDeleted FROM notes WHERE id IN (?, ?, ?)", "$oldest", "$middle", "$newest"))
        clickDesc("Back")
        await("Trashed 0")
        await("Live")
    }
}
