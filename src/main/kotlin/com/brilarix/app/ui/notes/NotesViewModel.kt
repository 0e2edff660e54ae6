/*
 * Holds the notes list screen's state, loads notes for the current search, sort and category, and
 * turns screen events into repository calls, state changes or one-off effects. All state lives in
 * one MutableStateFlow. A flow started in init watches only the query, sort and category fields,
 * switches to a fresh notes flow when any of them changes, and writes the results back into the
 * same state. Effects pass through a buffered channel read as a flow, so each effect reaches only
 * one collector.
 */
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
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class NotesViewModel @Inject constructor(
    private val getNotesUseCase: GetNotesUseCase,
    private val searchNotesUseCase: SearchNotesUseCase,
    private val deleteNoteUseCase: DeleteNoteUseCase,
    private val purgeOldTrashUseCase: PurgeOldTrashUseCase,
    private val repository: NoteRepository,
    private val themePreferences: ThemePreferences
) : ViewModel() {
    /**
     * This is the single source of screen state; the screen sees only the read-only view.
     */
    private val _state = MutableStateFlow(NotesUiState())
    val state: StateFlow<NotesUiState> = _state.asStateFlow()

    /**
     * The buffer lets send return without waiting while the screen is not collecting, up to its
     * capacity. receiveAsFlow gives each effect to exactly one collector, and effects not yet
     * received wait in the buffer.
     */
    private val _effects = Channel<NotesUiEffect>(Channel.BUFFERED)
    val effects: Flow<NotesUiEffect> = _effects.receiveAsFlow()

    init {
        // Trash is purged once per view model instance, in its own coroutine so loading notes does
        // not wait for it.
        viewModelScope.launch { purgeOldTrashUseCase() }
        // Comparing only the three query fields means that writing notes or the theme back into
        // _state does not restart the query, which would otherwise feed itself. flatMapLatest
        // cancels the previous notes flow on each change. A blank query, whitespace included,
        // takes the unfiltered path.
        _state.distinctUntilChanged { a, b ->
            a.searchQuery == b.searchQuery && a.sortOrder == b.sortOrder && a.selectedCategory == b.selectedCategory
        }.flatMapLatest { s ->
            if (s.searchQuery.isBlank()) getNotesUseCase(s.sortOrder, s.selectedCategory)
            else searchNotesUseCase(s.searchQuery, s.sortOrder, s.selectedCategory)
        }.onEach { notes -> _state.update { it.copy(notes = notes) } }.launchIn(viewModelScope)
        // Copies the stored theme mode into state whenever it emits, so the picker always marks
        // the saved choice.
        themePreferences.themeMode.onEach { mode -> _state.update { it.copy(currentTheme = mode) } }
            .launchIn(viewModelScope)
    }

    /**
     * Every screen action comes through here. Query, sort, category and picker events change state
     * at once, while repository work and effects run in viewModelScope.
     */
    fun onEvent(event: NotesUiEvent) {
        when (event) {
            is NotesUiEvent.OnSearchQueryChanged -> _state.update { it.copy(searchQuery = event.query) }
            is NotesUiEvent.OnSortOrderChanged -> _state.update { it.copy(sortOrder = event.sortOrder) }
            is NotesUiEvent.OnCategorySelected -> _state.update { it.copy(selectedCategory = event.category) }
            is NotesUiEvent.OnTogglePin -> viewModelScope.launch { repository.setPinned(event.note.id, !event.note.isPinned) }
            is NotesUiEvent.OnDeleteNote -> viewModelScope.launch {
                // The snackbar is sent only after the delete use case returns.
                deleteNoteUseCase(event.note.id)
                _effects.send(NotesUiEffect.ShowSnackbar("Note moved to trash"))
            }
            is NotesUiEvent.OnNoteClicked -> send(NotesUiEffect.NavigateToEditor(event.noteId))
            // NEW_NOTE_ID tells the editor to start a note that has not been saved yet.
            NotesUiEvent.OnAddNoteClicked -> send(NotesUiEffect.NavigateToEditor(NEW_NOTE_ID))
            is NotesUiEvent.OnTemplateSelected -> send(NotesUiEffect.NavigateToEditorWithTemplate(event.template))
            NotesUiEvent.OnShowThemePicker -> _state.update { it.copy(showThemePicker = true) }
            NotesUiEvent.OnDismissThemePicker -> _state.update { it.copy(showThemePicker = false) }
            is NotesUiEvent.OnThemeSelected -> {
                // The picker closes at once. currentTheme changes only when themeMode emits the
                // value that setTheme stored.
                _state.update { it.copy(showThemePicker = false) }
                viewModelScope.launch { themePreferences.setTheme(event.mode) }
            }
            NotesUiEvent.OnVaultClicked -> send(NotesUiEffect.NavigateToVault)
            NotesUiEvent.OnTrashClicked -> send(NotesUiEffect.NavigateToTrash)
            NotesUiEvent.OnSettingsClicked -> send(NotesUiEffect.NavigateToSettings)
        }
    }

    /**
     * Sending inside a launched coroutine keeps onEvent non-suspending, so it can be called
     * straight from click handlers.
     */
    private fun send(effect: NotesUiEffect) {
        viewModelScope.launch { _effects.send(effect) }
    }

    companion object {
        /** The editor's note id for a note not saved yet. */
        const val NEW_NOTE_ID = -1L
    }
}
