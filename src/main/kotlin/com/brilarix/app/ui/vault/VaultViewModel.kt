package com.brilarix.app.ui.vault

import androidx.lifecycle.ViewModel
import com.brilarix.app.core.security.CryptoManager
import com.brilarix.app.domain.repository.NoteRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class VaultViewModel @Inject constructor(
    private val repository: NoteRepository,
    private val cryptoManager: CryptoManager
) : ViewModel()
