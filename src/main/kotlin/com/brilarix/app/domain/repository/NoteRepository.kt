package com.brilarix.app.domain.repository

import com.brilarix.app.domain.model.Note
import kotlinx.coroutines.flow.Flow

interface NoteRepository {
    /** Notes that are neither in the trash nor in the vault. */
    fun getNotes(): Flow<List<Note>>

    suspend fun getNoteById(id: Long): Note?

    /** Inserts or updates the note, records a version of it and returns its id. */
    suspend fun saveNote(note: Note): Long
}
