/*
 * Sort-menu action that asks the view model for TITLE_DESC order (Z-A) and then closes the
 * dropdown.
 */
package com.brilarix.app.ui.notes

import androidx.compose.runtime.MutableState
import com.brilarix.app.domain.model.SortOrder

internal class SortTitleDesc(private val viewModel: NotesViewModel, private val showSortMenu: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        viewModel.onEvent(NotesUiEvent.OnSortOrderChanged(SortOrder.TITLE_DESC))
        // The sort event is sent first and the shared menu flag is cleared afterwards.
        showSortMenu.value = false
    }
}
