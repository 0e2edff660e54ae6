/*
 * Fills the notes sort dropdown with one entry per sort order. Each entry is bound to an action
 * object that sends its SortOrder to the view model and then hides the menu through the shared
 * showSortMenu state.
 */
package com.brilarix.app.ui.notes

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SortMenuContent(private val viewModel: NotesViewModel, private val showSortMenu: MutableState<Boolean>) : @Composable (ColumnScope) -> Unit {
    @Composable override fun invoke(menuScope: ColumnScope) {
        // Entries are listed by date modified, newest then oldest, followed by title A-Z then Z-A.
        DropdownMenuItem(text = { Text("Date Modified (Newest)") }, onClick = SortDateModifiedDesc(viewModel, showSortMenu))
        DropdownMenuItem(text = { Text("Date Modified (Oldest)") }, onClick = SortDateModifiedAsc(viewModel, showSortMenu))
        DropdownMenuItem(text = { Text("Title (A-Z)") }, onClick = SortTitleAsc(viewModel, showSortMenu))
        DropdownMenuItem(text = { Text("Title (Z-A)") }, onClick = SortTitleDesc(viewModel, showSortMenu))
    }
}
