/*
 * Maps a note to a row of the notes table and back. Enums are stored by name and attachment paths
 * as one newline-joined string; toNote reverses both, and from builds the row out of a domain
 * Note.
 */
package com.brilarix.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.model.NoteCategory
import com.brilarix.app.domain.model.TextAlignment

@Entity(tableName = "notes")
data class NoteEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String,
    val content: String,
    val category: String,
    val isPinned: Boolean,
    val isLocked: Boolean,
    val isDeleted: Boolean,
    val deletedAt: Long?,
    val createdAt: Long,
    val modifiedAt: Long,
    val isBold: Boolean,
    val isItalic: Boolean,
    val isUnderline: Boolean,
    val isStrikethrough: Boolean,
    val alignment: String,
    val colorHex: Long,
    val attachments: String,
    val reminderAt: Long?
) {
    /**
     * A stored name no longer among the enum's entries falls back to GENERAL or START; splitting
     * drops empty pieces, so an empty attachments string gives an empty list rather than one empty
     * path.
     */
    fun toNote() = Note(
        id, title, content, NoteCategory.entries.find { it.name == category } ?: NoteCategory.GENERAL,
        isPinned, isLocked, isDeleted, deletedAt, createdAt, modifiedAt, isBold, isItalic, isUnderline, isStrikethrough,
        TextAlignment.entries.find { it.name == alignment } ?: TextAlignment.START, colorHex,
        attachments.split('\n').filter { it.isNotEmpty() }, reminderAt
    )

    companion object {
        fun from(note: Note) = with(note) {
            NoteEntity(
                id, title, content, category.name, isPinned, isLocked, isDeleted, deletedAt, createdAt, modifiedAt,
                isBold, isItalic, isUnderline, isStrikethrough, alignment.name, colorHex, attachments.joinToString("\n"),
                reminderAt
            )
        }
    }
}
