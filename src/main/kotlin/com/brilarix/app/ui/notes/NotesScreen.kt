/*
 * Renders the notes list from the view model's state and turns every user action into a
 * NotesUiEvent; nothing here changes notes directly. State is collected as Compose state. Effects
 * are collected in a LaunchedEffect keyed on the view model, and each one is handled in its own
 * child coroutine. The sort menu and template menu flags live in remembered local state, while the
 * theme picker's visibility comes from the view model's state.
 */
package com.brilarix.app.ui.notes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brilarix.app.core.template.NoteTemplate
import com.brilarix.app.core.theme.AppThemeMode
import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.model.NoteCategory
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * The caller supplies navigation as callbacks. By default Hilt provides the view model, scoped to
 * the current ViewModelStoreOwner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotesScreen(
    onNavigateToEditor: (Long) -> Unit,
    onNavigateToEditorWithTemplate: (NoteTemplate) -> Unit,
    onNavigateToVault: () -> Unit,
    onNavigateToTrash: () -> Unit,
    onNavigateToSettings: () -> Unit,
    viewModel: NotesViewModel = hiltViewModel()
) {
    // Each new state emission recomposes the screen with the latest notes, query, filters and
    // theme.
    val state by viewModel.state.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Keying on the view model means the collector starts again only when a different instance is
    // passed in, not on every recomposition. It is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            // A snackbar suspends its handler until dismissed; navigation must not wait for it.
            launch {
                // Every effect is handed over together with all navigation callbacks and the
                // snackbar host state, so that one function decides what each effect does.
                handleNotesUiEffect(
                    effect, onNavigateToEditor, onNavigateToEditorWithTemplate, onNavigateToVault,
                    onNavigateToTrash, onNavigateToSettings, snackbarHostState
                )
            }
        }
    }
    // This is kept as a MutableState holder rather than a delegated var, so the sort-menu helpers
    // below receive the holder itself and can read or write the same flag.
    val showSortMenu = remember { mutableStateOf(false) }
    // The template menu flag stays local. The view model hears nothing until a template is
    // actually picked.
    var showTemplates by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(title = { Text("Notes") }, actions = {
                Box {
                    IconButton(onClick = OpenSortMenu(showSortMenu)) { Icon(Icons.AutoMirrored.Filled.Sort, "Sort") }
                    DropdownMenu(showSortMenu.value, onDismissRequest = CloseSortMenu(showSortMenu)) {
                        // SortMenuContent returns a function that is called with the
                        // DropdownMenu's ColumnScope receiver, passed as this.
                        SortMenuContent(viewModel, showSortMenu)(this)
                    }
                }
                IconButton(onClick = ThemePickerClick(viewModel)) { Icon(Icons.Default.Palette, "Theme") }
                IconButton(onClick = VaultClick(viewModel)) { Icon(Icons.Default.Lock, "Vault") }
                IconButton(onClick = TrashClick(viewModel)) { Icon(Icons.Default.Delete, "Trash") }
                IconButton(onClick = SettingsClick(viewModel)) { Icon(Icons.Default.Settings, "Settings") }
            })
        },
        floatingActionButton = {
            Column(horizontalAlignment = Alignment.End) {
                // The Box anchors the template dropdown to the small button above the main add
                // button.
                Box {
                    SmallFloatingActionButton(onClick = { showTemplates = true }) {
                        Icon(Icons.Default.Description, "Templates")
                    }
                    DropdownMenu(showTemplates, onDismissRequest = { showTemplates = false }) {
                        // There is one item per NoteTemplate entry, in declaration order. Picking
                        // an item closes the menu first and then sends OnTemplateSelected, which
                        // the view model answers with a navigate-with-template effect.
                        NoteTemplate.entries.forEach { template ->
                            DropdownMenuItem(text = { Text(template.displayName) }, onClick = {
                                showTemplates = false
                                viewModel.onEvent(NotesUiEvent.OnTemplateSelected(template))
                            })
                        }
                    }
                }
                Spacer(Modifier.height(12.dp))
                // The view model turns this event into editor navigation with NEW_NOTE_ID.
                FloatingActionButton(onClick = { viewModel.onEvent(NotesUiEvent.OnAddNoteClicked) }) {
                    Icon(Icons.Default.Add, "New note")
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        Column(Modifier.padding(padding)) {
            // The field shows state.searchQuery, so each keystroke goes through the view model
            // before it appears. Each change there also restarts the notes query.
            OutlinedTextField(
                value = state.searchQuery,
                onValueChange = { viewModel.onEvent(NotesUiEvent.OnSearchQueryChanged(it)) },
                label = { Text("Search") },
                leadingIcon = { Icon(Icons.Default.Search, null) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
            )
            LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // One chip is shown for every NoteCategory, and only the chip equal to
                // state.selectedCategory is drawn as selected.
                items(NoteCategory.entries) { category ->
                    FilterChip(
                        selected = category == state.selectedCategory,
                        onClick = { viewModel.onEvent(NotesUiEvent.OnCategorySelected(category)) },
                        label = { Text(category.displayName) }
                    )
                }
            }
            // This shows whenever the list is empty, including before the first query result
            // arrives and when a search matches nothing.
            if (state.notes.isEmpty()) Text("No notes", Modifier.padding(16.dp))
            LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Items are keyed by note id so each row keeps its identity when the list is
                // reordered, for example after a sort change.
                items(state.notes, key = { it.id }) { note -> NoteCard(note, viewModel) }
            }
        }
    }
    // The dialog is shown while the view model's flag is set. Both dismissing and choosing a theme
    // clear that flag there.
    if (state.showThemePicker) ThemePickerDialog(state.currentTheme, viewModel)
}

/**
 * The whole card opens the note. Only the start edge is padded, because the trailing icon buttons
 * supply their own touch area.
 */
@Composable
private fun NoteCard(note: Note, viewModel: NotesViewModel) {
    Card(onClick = { viewModel.onEvent(NotesUiEvent.OnNoteClicked(note.id)) }, modifier = Modifier.fillMaxWidth()) {
        Row(Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // A blank title, including one made only of whitespace, is shown as "Untitled".
                Text(note.title.ifBlank { "Untitled" }, style = MaterialTheme.typography.titleMedium)
                Text(note.content, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
                // The provider's result is called and may be null, and the bar and label appear
                // only when it is not. For example, 0.666 shows 67% done, since 66.6 rounds to 67.
                ChecklistProgressProvider(note)()?.let { progress ->
                    LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth().padding(top = 6.dp))
                    Text("${(progress * 100).roundToInt()}% done", style = MaterialTheme.typography.labelSmall)
                }
            }
            // The event carries the note with its current isPinned value, and the view model
            // writes the opposite value.
            IconToggleButton(
                checked = note.isPinned,
                onCheckedChange = { viewModel.onEvent(NotesUiEvent.OnTogglePin(note)) }
            ) { PinIconContent(note)() }
            // The view model calls the delete use case and posts the snackbar only after that call
            // returns.
            IconButton(onClick = { viewModel.onEvent(NotesUiEvent.OnDeleteNote(note)) }) {
                Icon(Icons.Default.Delete, "Move to trash")
            }
        }
    }
}

/**
 * Shows one radio row per AppThemeMode and marks the row equal to current.
 */
@Composable
private fun ThemePickerDialog(current: AppThemeMode, viewModel: NotesViewModel) {
    AlertDialog(
        onDismissRequest = { viewModel.onEvent(NotesUiEvent.OnDismissThemePicker) },
        title = { Text("Choose theme") },
        text = {
            Column {
                // Each label comes from the enum name, so SYSTEM becomes System.
                AppThemeMode.entries.forEach { mode ->
                    val name = mode.name.lowercase().replaceFirstChar { it.uppercase() }
                    Row(
                        Modifier.fillMaxWidth().selectable(current == mode) {
                            viewModel.onEvent(NotesUiEvent.OnThemeSelected(mode))
                        }.padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // onClick is null so the radio button takes no clicks of its own and the
                        // selectable row handles them.
                        RadioButton(selected = current == mode, onClick = null)
                        Text(name, Modifier.padding(start = 8.dp))
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { viewModel.onEvent(NotesUiEvent.OnDismissThemePicker) }) { Text("Close") }
        }
    )
}
