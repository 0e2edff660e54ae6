/*
 * Sets out the notes list screen's one-way data flow. The view model publishes NotesUiState, the
 * screen sends one NotesUiEvent per user action, and one-off actions come back as NotesUiEffect.
 * Navigation and snackbar requests travel as effects rather than state fields, so reading state
 * again does not repeat them.
 */
package com.brilarix.app.ui.notes

import com.brilarix.app.core.template.NoteTemplate
import com.brilarix.app.core.theme.AppThemeMode
import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.model.NoteCategory
import com.brilarix.app.domain.model.SortOrder

/**
 * The notes field holds the result of the query built from searchQuery, sortOrder and
 * selectedCategory. The view model reloads it whenever one of those three changes. The theme
 * fields drive the picker dialog.
 */
data class NotesUiState(
    val notes: List<Note> = emptyList(),
    val searchQuery: String = "",
    val sortOrder: SortOrder = SortOrder.DATE_MODIFIED_DESC,
    val selectedCategory: NoteCategory = NoteCategory.ALL,
    val showThemePicker: Boolean = false,
    val currentTheme: AppThemeMode = AppThemeMode.SYSTEM
)

sealed interface NotesUiEvent {
    data class OnSearchQueryChanged(val query: String) : NotesUiEvent
    data class OnSortOrderChanged(val sortOrder: SortOrder) : NotesUiEvent
    data class OnCategorySelected(val category: NoteCategory) : NotesUiEvent
    /**
     * This event carries the whole note because the view model needs both its id and its current
     * pin flag.
     */
    data class OnTogglePin(val note: Note) : NotesUiEvent
    data class OnDeleteNote(val note: Note) : NotesUiEvent
    data class OnNoteClicked(val noteId: Long) : NotesUiEvent
    data object OnAddNoteClicked : NotesUiEvent
    data class OnTemplateSelected(val template: NoteTemplate) : NotesUiEvent
    data object OnShowThemePicker : NotesUiEvent
    data object OnDismissThemePicker : NotesUiEvent
    data class OnThemeSelected(val mode: AppThemeMode) : NotesUiEvent
    data object OnVaultClicked : NotesUiEvent
    data object OnTrashClicked : NotesUiEvent
    data object OnSettingsClicked : NotesUiEvent
}

sealed interface NotesUiEffect {
    /**
     * Also used with the view model's NEW_NOTE_ID when a fresh note is opened.
     */
    data class NavigateToEditor(val noteId: Long) : NotesUiEffect
    data class NavigateToEditorWithTemplate(val template: NoteTemplate) : NotesUiEffect
    data object NavigateToVault : NotesUiEffect
    data object NavigateToTrash : NotesUiEffect
    data object NavigateToSettings : NotesUiEffect
    data class ShowSnackbar(val message: String) : NotesUiEffect
}
