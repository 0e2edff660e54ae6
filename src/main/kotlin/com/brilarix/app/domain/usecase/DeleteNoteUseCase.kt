package com.brilarix.app.domain.usecase

import com.brilarix.app.domain.repository.NoteRepository
import javax.inject.Inject

class DeleteNoteUseCase @Inject constructor(private val repository: NoteRepository)
