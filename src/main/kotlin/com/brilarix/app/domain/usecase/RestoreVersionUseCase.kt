package com.brilarix.app.domain.usecase

import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.model.NoteVersion
import com.brilarix.app.domain.repository.NoteRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class RestoreVersionUseCase @Inject constructor(private val repository: NoteRepository) {
    /** The note's saved versions, newest first. */
    fun versions(noteId: Long): Flow<List<NoteVersion>> = repository.getVersions(noteId)

    /** Brings back the version's title and content, saved as the note's newest version; null if the note is gone. */
    suspend operator fun invoke(version: NoteVersion): Note? {
        // Every field but title and content stays as the note has it now.
        val note = repository.getNoteById(version.noteId) ?: return null
        val restored = note.copy(title = version.title, content = version.content, modifiedAt = System.currentTimeMillis())
        // Saving records a new version, so once ten are kept a restore prunes the oldest.
        repository.saveNote(restored)
        return restored
    }
}
