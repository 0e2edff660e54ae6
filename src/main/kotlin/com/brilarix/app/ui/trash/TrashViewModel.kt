/*
 * Exposes the trashed notes as state and turns the user's actions into repository or
 * DeleteNoteUseCase calls on viewModelScope. Every deletion made here passes permanently = true.
 */
package com.brilarix.app.ui.trash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.repository.NoteRepository
import com.brilarix.app.domain.usecase.DeleteNoteUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

data class TrashUiState(val trashNotes: List<Note> = emptyList())

@HiltViewModel
class TrashViewModel @Inject constructor(
    private val repository: NoteRepository,
    private val deleteNoteUseCase: DeleteNoteUseCase
) : ViewModel() {
    /**
     * Eagerly collects from creation; until the repository's first list arrives, the state holds
     * an empty list.
     */
    val state: StateFlow<TrashUiState> = repository.getTrashedNotes().map { TrashUiState(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, TrashUiState())

    fun restoreNote(id: Long) {
        viewModelScope.launch { repository.restoreFromTrash(id) }
    }

    fun hardDeleteNote(id: Long) {
        viewModelScope.launch { deleteNoteUseCase(id, permanently = true) }
    }

    fun emptyTrash() {
        // Ids are taken before launching, so only the notes listed at the moment of the call are
        // deleted; notes trashed later stay. The notes are deleted one at a time, in list order.
        val ids = state.value.trashNotes.map { it.id }
        viewModelScope.launch { ids.forEach { deleteNoteUseCase(it, permanently = true) } }
    }
}
