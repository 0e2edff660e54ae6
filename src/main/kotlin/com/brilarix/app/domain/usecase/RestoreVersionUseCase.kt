package com.brilarix.app.domain.usecase

import com.brilarix.app.domain.repository.NoteRepository
import javax.inject.Inject

class RestoreVersionUseCase @Inject constructor(private val repository: NoteRepository)
