package com.brilarix.app.domain.usecase

import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.repository.NoteRepository
import javax.inject.Inject

class ToggleVaultLockUseCase @Inject constructor(private val repository: NoteRepository) {
    /** Moves the saved note into the vault, or out of it if it is there; returns it as it is now. */
    suspend operator fun invoke(note: Note): Note {
        // note.isLocked is taken as the current state; the stored flag is set to its opposite.
        repository.setLocked(note.id, !note.isLocked)
        return note.copy(isLocked = !note.isLocked)
    }
}
