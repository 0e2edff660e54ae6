/*
 * Click handler that sends OnTrashClicked to the view model as an event.
 */
package com.brilarix.app.ui.notes

internal class TrashClick(private val viewModel: NotesViewModel) : () -> Unit {
    override fun invoke() { viewModel.onEvent(NotesUiEvent.OnTrashClicked) }
}
