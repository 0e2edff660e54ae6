/*
 * Routes one NotesUiEffect to the matching navigation callback or to the snackbar host. The caller
 * supplies every target, so this function keeps no state of its own.
 */
package com.brilarix.app.ui.notes

import androidx.compose.material3.SnackbarHostState
import com.brilarix.app.core.template.NoteTemplate

internal suspend fun handleNotesUiEffect(
    effect: NotesUiEffect,
    onNavigateToEditor: (Long) -> Unit,
    onNavigateToEditorWithTemplate: (NoteTemplate) -> Unit,
    onNavigateToVault: () -> Unit,
    onNavigateToTrash: () -> Unit,
    onNavigateToSettings: () -> Unit,
    snackbarHostState: SnackbarHostState
) {
    // showSnackbar suspends until the snackbar is dismissed or times out, so this call does not
    // return until then; any effect type not listed here is ignored.
    when (effect) {
        is NotesUiEffect.NavigateToEditor             -> onNavigateToEditor(effect.noteId)
        is NotesUiEffect.NavigateToEditorWithTemplate -> onNavigateToEditorWithTemplate(effect.template)
        is NotesUiEffect.NavigateToVault              -> onNavigateToVault()
        is NotesUiEffect.NavigateToTrash              -> onNavigateToTrash()
        is NotesUiEffect.NavigateToSettings           -> onNavigateToSettings()
        is NotesUiEffect.ShowSnackbar                 -> snackbarHostState.showSnackbar(effect.message)
        else -> {}
    }
}
