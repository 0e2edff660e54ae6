/*
 * Shows the vault's notes as a list and reports a tapped note's id through onOpenNote, leaving the
 * opening of that note to the caller.
 */
package com.brilarix.app.ui.vault

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brilarix.app.ui.common.ScreenTopBar

@Composable
fun VaultScreen(onBack: () -> Unit, onOpenNote: (Long) -> Unit, viewModel: VaultViewModel = hiltViewModel()) {
    val notes by viewModel.lockedNotes.collectAsState()
    Scaffold(topBar = { ScreenTopBar("Vault", onBack) }) { padding ->
        if (notes.isEmpty()) Text("The vault is empty", Modifier.padding(padding).padding(16.dp))
        LazyColumn(Modifier.padding(padding)) {
            // Keyed by note id, so rows stay with their notes when the list changes. A blank title
            // shows as "Untitled", and the content is cut to two lines.
            items(notes, key = { it.id }) { note ->
                ListItem(
                    headlineContent = { Text(note.title.ifBlank { "Untitled" }) },
                    supportingContent = { Text(note.content, maxLines = 2) },
                    modifier = Modifier.clickable { onOpenNote(note.id) }
                )
            }
        }
    }
}
