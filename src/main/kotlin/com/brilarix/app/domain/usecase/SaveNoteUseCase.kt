package com.brilarix.app.domain.usecase

import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.repository.NoteRepository
import javax.inject.Inject

/**
 * modifiedAt is always overwritten; a caller's value is never kept.
 */
class SaveNoteUseCase @Inject constructor(private val repository: NoteRepository) {
    /** Stamps the modification time and returns the note's id. */
    suspend operator fun invoke(note: Note): Long =
        repository.saveNote(note.copy(modifiedAt = System.currentTimeMillis()))
}
