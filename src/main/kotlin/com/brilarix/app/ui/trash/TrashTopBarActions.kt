/*
 * Top-bar row action whose Empty button asks the view model to empty the trash.
 */
package com.brilarix.app.ui.trash

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun RowScope.TrashTopBarActions(
    state: State<TrashUiState>,
    viewModel: TrashViewModel
) {
    // Reading state.value here recomposes when the list changes, and no button shows while it is
    // empty.
    if (state.value.trashNotes.isNotEmpty()) {
        TextButton(onClick = { viewModel.emptyTrash() }) {
            Text("Empty")
        }
    }
}
