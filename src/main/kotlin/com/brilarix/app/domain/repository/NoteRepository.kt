package com.brilarix.app.domain.repository

import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.model.NoteVersion
import kotlinx.coroutines.flow.Flow

interface NoteRepository {
    /** Notes that are neither in the trash nor in the vault. */
    fun getNotes(): Flow<List<Note>>

    /** Those of getNotes whose title or content contains the query. */
    fun searchNotes(query: String): Flow<List<Note>>

    /**
     * Text comes back opened; trashed and vault notes are included; null if no row has the id.
     */
    suspend fun getNoteById(id: Long): Note?

    /** Inserts or updates the note, records a version of it and returns its id. */
    suspend fun saveNote(note: Note): Long

    suspend fun setPinned(id: Long, pinned: Boolean)

    /**
     * Reversible until the purge; restoreFromTrash brings the note back.
     */
    suspend fun moveToTrash(id: Long)

    /** Deletes for good, with their versions, the notes put in the trash before cutoff. */
    suspend fun purgeTrashOlderThan(cutoff: Long)

    /** The note's saved versions, newest first. */
    fun getVersions(noteId: Long): Flow<List<NoteVersion>>

    /** Notes in the trash, the last one trashed first. */
    fun getTrashedNotes(): Flow<List<Note>>

    /**
     * Clears the trash flag and time; the vault flag is left as it is.
     */
    suspend fun restoreFromTrash(id: Long)

    /** Deletes the note and its versions for good. */
    suspend fun deleteNote(id: Long)

    /** Every note not in the trash, the vault's included. */
    suspend fun getAllNotes(): List<Note>

    /** Notes in the vault that are not in the trash. */
    fun getLockedNotes(): Flow<List<Note>>

    /** Moves the note into the vault or out of it, sealing or opening its stored text and versions. */
    suspend fun setLocked(id: Long, locked: Boolean)
}
