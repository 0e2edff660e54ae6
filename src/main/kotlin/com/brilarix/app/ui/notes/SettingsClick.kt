/*
 * Click handler that sends OnSettingsClicked to the view model as an event.
 */
package com.brilarix.app.ui.notes

internal class SettingsClick(private val viewModel: NotesViewModel) : () -> Unit {
    override fun invoke() { viewModel.onEvent(NotesUiEvent.OnSettingsClicked) }
}
