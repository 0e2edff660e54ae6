/*
 * Binds a note to the view model's hard delete as a no-argument callback.
 */
package com.brilarix.app.ui.trash

import com.brilarix.app.domain.model.Note

internal class HardDeleteNoteAction(
    private val viewModel: TrashViewModel,
    private val note: Note
) : () -> Unit {
    override fun invoke() {
        viewModel.hardDeleteNote(note.id)
    }
}
