package com.brilarix.app.domain.usecase

import com.brilarix.app.domain.repository.NoteRepository
import javax.inject.Inject

class PurgeOldTrashUseCase @Inject constructor(private val repository: NoteRepository)
