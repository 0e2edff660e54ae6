package com.brilarix.app.ui.notes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brilarix.app.core.theme.ThemePreferences
import com.brilarix.app.domain.repository.NoteRepository
import com.brilarix.app.domain.usecase.DeleteNoteUseCase
import com.brilarix.app.domain.usecase.GetNotesUseCase
import com.brilarix.app.domain.usecase.PurgeOldTrashUseCase
import com.brilarix.app.domain.usecase.SearchNotesUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class NotesViewModel @Inject constructor(
    getNotesUseCase: GetNotesUseCase,
    private val searchNotesUseCase: SearchNotesUseCase,
    private val deleteNoteUseCase: DeleteNoteUseCase,
    private val purgeOldTrashUseCase: PurgeOldTrashUseCase,
    private val repository: NoteRepository,
    private val themePreferences: ThemePreferences
) : ViewModel() {
    val state: StateFlow<NotesUiState> = getNotesUseCase().map { NotesUiState(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, NotesUiState())

    fun onEvent(event: NotesUiEvent) {
    }
}
