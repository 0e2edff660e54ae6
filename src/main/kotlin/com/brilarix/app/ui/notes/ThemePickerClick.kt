/*
 * Click handler that sends OnShowThemePicker to the view model as an event.
 */
package com.brilarix.app.ui.notes

internal class ThemePickerClick(private val viewModel: NotesViewModel) : () -> Unit {
    override fun invoke() { viewModel.onEvent(NotesUiEvent.OnShowThemePicker) }
}
