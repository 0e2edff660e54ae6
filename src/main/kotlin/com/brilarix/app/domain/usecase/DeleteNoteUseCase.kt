package com.brilarix.app.domain.usecase

import com.brilarix.app.domain.repository.NoteRepository
import javax.inject.Inject

class DeleteNoteUseCase @Inject constructor(private val repository: NoteRepository) {
    /** Moves the note to the trash. */
    suspend operator fun invoke(id: Long) = repository.moveToTrash(id)
}
