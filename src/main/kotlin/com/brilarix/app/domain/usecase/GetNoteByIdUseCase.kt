/*
 * Fetches one note by id, or null if there is none, for the screens that hold the use case.
 */
package com.brilarix.app.domain.usecase

import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.repository.NoteRepository
import javax.inject.Inject

class GetNoteByIdUseCase @Inject constructor(private val repository: NoteRepository) {
    suspend operator fun invoke(id: Long): Note? = repository.getNoteById(id)
}
