/*
 * Streams the notes matching a search, trimmed so "  milk " searches for "milk", then filtered and
 * ordered by arrange exactly as the notes list is.
 */
package com.brilarix.app.domain.usecase

import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.model.NoteCategory
import com.brilarix.app.domain.model.SortOrder
import com.brilarix.app.domain.repository.NoteRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SearchNotesUseCase @Inject constructor(private val repository: NoteRepository) {
    operator fun invoke(query: String, sortOrder: SortOrder, category: NoteCategory): Flow<List<Note>> =
        repository.searchNotes(query.trim()).map { it.arrange(sortOrder, category) }
}
