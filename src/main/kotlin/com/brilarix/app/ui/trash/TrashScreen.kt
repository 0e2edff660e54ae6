/*
 * Lists the notes in the trash from TrashViewModel's state. Each note has buttons to restore it or
 * delete it for good, and the top bar gets its actions from TrashTopBarActions. The list is
 * redrawn whenever the trashed notes flow emits.
 */
package com.brilarix.app.ui.trash

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brilarix.app.ui.common.ScreenTopBar

@Composable
fun TrashScreen(onBack: () -> Unit, viewModel: TrashViewModel = hiltViewModel()) {
    val state = viewModel.state.collectAsState()
    Scaffold(topBar = { ScreenTopBar("Trash", onBack) { TrashTopBarActions(state, viewModel) } }) { padding ->
        if (state.value.trashNotes.isEmpty()) Text("Trash is empty", Modifier.padding(padding).padding(16.dp))
        LazyColumn(Modifier.padding(padding)) {
            // Rows are keyed by TrashNoteKey, so Compose keeps each row tied to its note as other
            // notes are removed.
            items(state.value.trashNotes, key = TrashNoteKey) { note ->
                ListItem(
                    headlineContent = { Text(note.title.ifBlank { "Untitled" }) },
                    supportingContent = { Text(note.content, maxLines = 2) },
                    trailingContent = {
                        Row {
                            TextButton(onClick = RestoreNoteAction(viewModel, note)) { Text("Restore") }
                            TextButton(onClick = HardDeleteNoteAction(viewModel, note)) { Text("Delete forever") }
                        }
                    }
                )
            }
        }
    }
}
