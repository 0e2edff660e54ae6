/*
 * Wraps a note so each call returns its current checklistProgress, which may be null.
 */
package com.brilarix.app.ui.notes

import com.brilarix.app.domain.model.Note

internal class ChecklistProgressProvider(private val note: Note) : () -> Float? {
    override fun invoke(): Float? = note.checklistProgress
}
