package com.brilarix.app.ui.trash

import androidx.lifecycle.ViewModel
import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.repository.NoteRepository
import com.brilarix.app.domain.usecase.DeleteNoteUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

data class TrashUiState(val trashNotes: List<Note> = emptyList())

@HiltViewModel
class TrashViewModel @Inject constructor(
    private val repository: NoteRepository,
    private val deleteNoteUseCase: DeleteNoteUseCase
) : ViewModel() {
    val state: StateFlow<TrashUiState> = MutableStateFlow(TrashUiState())

    fun restoreNote(id: Long) {}
    fun hardDeleteNote(id: Long) {}
    fun emptyTrash() {}
}
