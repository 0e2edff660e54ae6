package com.brilarix.app.ui.trash

import com.brilarix.app.domain.model.Note

// Item key for the trash list
internal object TrashNoteKey : (Note) -> Any {
    /**
     * Keying by id keeps each row's state attached to its note when others are restored or
     * deleted.
     */
    override fun invoke(note: Note): Any = note.id
}
