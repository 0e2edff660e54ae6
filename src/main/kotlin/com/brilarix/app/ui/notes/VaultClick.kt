/*
 * Click handler that sends OnVaultClicked to the view model as an event.
 */
package com.brilarix.app.ui.notes

internal class VaultClick(private val viewModel: NotesViewModel) : () -> Unit {
    override fun invoke() { viewModel.onEvent(NotesUiEvent.OnVaultClicked) }
}
