package com.brilarix.app.ui.notes

import com.brilarix.app.core.template.NoteTemplate
import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.model.SortOrder

data class NotesUiState(val notes: List<Note> = emptyList())

sealed interface NotesUiEvent {
    data class OnSortOrderChanged(val sortOrder: SortOrder) : NotesUiEvent
    data object OnShowThemePicker : NotesUiEvent
    data object OnVaultClicked : NotesUiEvent
    data object OnTrashClicked : NotesUiEvent
    data object OnSettingsClicked : NotesUiEvent
}

sealed interface NotesUiEffect {
    data class NavigateToEditor(val noteId: Long) : NotesUiEffect
    data class NavigateToEditorWithTemplate(val template: NoteTemplate) : NotesUiEffect
    data object NavigateToVault : NotesUiEffect
    data object NavigateToTrash : NotesUiEffect
    data object NavigateToSettings : NotesUiEffect
    data class ShowSnackbar(val message: String) : NotesUiEffect
}
