package com.brilarix.app.domain.usecase

import com.brilarix.app.domain.repository.NoteRepository
import javax.inject.Inject

class ToggleVaultLockUseCase @Inject constructor(private val repository: NoteRepository)
