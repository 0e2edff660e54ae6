/*
 * Checks the editor: editing and saving with version records, pruning of versions, formatting and
 * colour that survive a save and reopen, live word and character counts, and restoring from
 * version history. open launches the app and opens a seeded note by title; save presses Save and
 * waits for the Search text. The query helper returns column values as strings, so numbers and
 * booleans compare as "1" or "0".
 */
package com.brilarix.app

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onSiblings
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import com.brilarix.app.domain.model.Note
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class NoteEditorTest : AppTest() {
    private fun open(title: String) { launch(); openNote(title) }
    private fun save() { clickDesc("Save"); await("Search") }

    @Test
    fun writeEditAndSaveRecordsVersions() {
        // seed's ids come back in seed order; only the second note's id is kept.
        val (_, second) = seed(Note(title = "First"), Note(title = "Second", content = "old"))
        open("Second")
        text("Title").performTextReplacement("Second edited")
        click("Ideas")
        save()
        await("Second edited")
        assertEquals(listOf(listOf("Second edited", "IDEAS")), query("SELECT title, category FROM notes WHERE id = ?", "$second"))
        // Two versions: one recorded when the note was seeded and one for this save.
        assertEquals(2, query("SELECT * FROM note_versions WHERE noteId = ?", "$second").size)
        clickDesc("New note")
        text("Title").performTextInput("Fresh")
        text("Content").performTextInput("brand new")
        save()
        await("Fresh")
        clickDesc("Templates"); click("Meeting Notes")
        save()
        await("Meeting")
        // The Meeting Notes template fills in the title Meeting, category WORK and content
        // starting with Attendees; SQLite's LIKE yields 1 for a match.
        assertEquals(listOf(listOf("WORK", "1")), query("SELECT category, content LIKE 'Attendees%' FROM notes WHERE title = 'Meeting'"))
    }

    @Test
    fun versionsArePrunedToTheNewestTen() {
        val (id) = seed(Note(title = "Busy"), Note(title = "Idle"))
        // Busy is saved twelve times in all: the first seed plus eleven more. Only ten rows
        // remain, so the first save and v0 are pruned and the newest-first contents read v10 down
        // to v1.
        seed(*Array(11) { Note(id = id, title = "Busy", content = "v$it") })
        assertEquals((10 downTo 1).map { "v$it" }, query("SELECT content FROM note_versions WHERE noteId = ? ORDER BY savedAt DESC", "$id").map { it[0] })
    }

    @Test
    fun formattingIsSavedAndShownAgain() {
        seed(Note(title = "Plain", content = "x"), Note(title = "Alpha", content = "line one\nline two"))
        open("Alpha")
        listOf("Bold", "Italic", "Underline", "Strikethrough", "Bullets", "Alignment").forEach(::clickDesc)
        // Bullets prefixes each line with a bullet, so both lines change.
        assertEquals("• line one\n• line two", field("Content"))
        save()
        openNote("Alpha")
        // Reading the style after a save and reopen shows that each flag is stored with the note.
        // Underline and strikethrough are kept together as one combined decoration.
        with(style("Content")) {
            assertEquals(FontWeight.Bold, fontWeight)
            assertEquals(FontStyle.Italic, fontStyle)
            assertEquals(TextDecoration.combine(listOf(TextDecoration.Underline, TextDecoration.LineThrough)), textDecoration)
            assertEquals(TextAlign.Center, textAlign)
        }
        // Numbered swaps the bullets for 1. and 2. prefixes. A second Numbered click strips the
        // prefixes entirely rather than going back to bullets.
        clickDesc("Numbered")
        assertEquals("1. line one\n2. line two", field("Content"))
        clickDesc("Numbered")
        assertEquals("line one\nline two", field("Content"))
        // Bold toggles off. Alignment was Center, and two more clicks bring it back to Start.
        listOf("Bold", "Alignment", "Alignment").forEach(::clickDesc)
        assertEquals(FontWeight.Normal, style("Content").fontWeight)
        assertEquals(TextAlign.Start, style("Content").textAlign)
    }

    @Test
    fun colourSwatchSetsTextColour() {
        seed(Note(title = "Plain"), Note(title = "Tinted", content = "colour me"))
        open("Tinted")
        // The theme's own text colour, kept to check that the first swatch, A, restores it.
        val theme = style("Content").color
        // Picks the fourth sibling of swatch A. Its colour must become the content's colour and
        // stay so after a save and reopen, with exactly one swatch described Selected.
        text("A").onSiblings()[3].performClick()
        assertEquals(Color(0xFFFDD835), style("Content").color)
        save()
        openNote("Tinted")
        assertEquals(Color(0xFFFDD835), style("Content").color)
        assertEquals(1, compose.onAllNodes(hasContentDescription("Selected")).fetchSemanticsNodes().size)
        text("A").performClick()
        assertEquals(theme, style("Content").color)
        // Makes the reset check meaningful: if the swatch colour equalled the theme colour, the
        // previous assert would pass without any reset.
        assertNotEquals(theme, Color(0xFFFDD835))
    }

    @Test
    fun wordAndCharacterCountsFollowTheText() {
        seed(Note(title = "One"), Note(title = "Two"))
        open("Two")
        await("0 words · 0 characters")
        text("Content").performTextInput("hello  big\nworld ")
        // Words are runs of non-whitespace, so the double space and trailing space still give 3.
        // Characters count everything: hello (5) plus two spaces (7), big (10), newline (11),
        // world (16) and the final space gives 17.
        await("3 words · 17 characters")
    }

    @Test
    fun versionHistoryListsAndRestores() {
        seed(Note(title = "Other"), Note(title = "Draft", content = "first text"))
        open("Draft")
        text("Content").performTextReplacement("second text")
        save()
        openNote("Draft")
        clickDesc("Version history")
        await("Draft\nsecond text")
        // The entry for second text, saved later, must have a smaller y than the seeded first
        // text.
        assert(y("Draft\nsecond text") < y("Draft\nfirst text"))
        // Every entry has its own Restore button, so the button is matched inside the first text
        // entry.
        compose.onNode(hasText("Restore") and hasAnyAncestor(hasText("Draft\nfirst text"))).performClick()
        compose.waitUntil(TIMEOUT) { field("Content") == "first text" }
    }
}
