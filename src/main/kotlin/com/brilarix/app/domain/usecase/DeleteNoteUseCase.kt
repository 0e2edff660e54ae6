package com.brilarix.app.domain.usecase

import com.brilarix.app.domain.repository.NoteRepository
import javax.inject.Inject

/**
 * Trash is the default; only permanently = true removes the rows.
 */
class DeleteNoteUseCase @Inject constructor(private val repository: NoteRepository) {
    /** Moves the note to the trash, or deletes it and its versions for good. */
    suspend operator fun invoke(id: Long, permanently: Boolean = false) =
        if (permanently) repository.deleteNote(id) else repository.moveToTrash(id)
}
