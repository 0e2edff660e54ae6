/*
 * Room row for one saved version of a note, keyed by its own generated id and tied to its note by
 * noteId; toNoteVersion copies it field for field.
 */
package com.brilarix.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.brilarix.app.domain.model.NoteVersion

@Entity(tableName = "note_versions")
data class NoteVersionEntity(
    @PrimaryKey(autoGenerate = true) val versionId: Long = 0,
    val noteId: Long,
    val title: String,
    val content: String,
    val savedAt: Long
) {
    fun toNoteVersion() = NoteVersion(versionId, noteId, title, content, savedAt)
}
