/*
 * Holds the locked notes from NoteRepository as a StateFlow that starts collecting when the view
 * model is created. It reads as an empty list until the repository's first emission, and the vault
 * screen draws this list.
 */
package com.brilarix.app.ui.vault

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brilarix.app.core.security.CryptoManager
import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.repository.NoteRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class VaultViewModel @Inject constructor(
    private val repository: NoteRepository,
    private val cryptoManager: CryptoManager
) : ViewModel() {
    /** The vault's notes, readable: the repository opens their sealed text. */
    val lockedNotes: StateFlow<List<Note>> = repository.getLockedNotes()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
}
