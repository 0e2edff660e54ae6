/*
 * Streams the notes list shaped for display: arrange keeps one category and puts pinned notes
 * ahead of the rest, each part in the chosen sort; SearchNotesUseCase reuses it.
 */
package com.brilarix.app.domain.usecase

import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.model.NoteCategory
import com.brilarix.app.domain.model.SortOrder
import com.brilarix.app.domain.repository.NoteRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetNotesUseCase @Inject constructor(private val repository: NoteRepository) {
    operator fun invoke(sortOrder: SortOrder, category: NoteCategory): Flow<List<Note>> =
        repository.getNotes().map { it.arrange(sortOrder, category) }
}

/** Keeps the category's notes (every note for ALL), pinned ones first, each group in sortOrder. */
internal fun List<Note>.arrange(sortOrder: SortOrder, category: NoteCategory): List<Note> {
    val order = when (sortOrder) {
        SortOrder.DATE_MODIFIED_DESC -> compareByDescending<Note> { it.modifiedAt }
        SortOrder.DATE_MODIFIED_ASC -> compareBy { it.modifiedAt }
        // Title sorts ignore case, so "apple" comes before "Banana" under TITLE_ASC.
        SortOrder.TITLE_ASC -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.title }
        SortOrder.TITLE_DESC -> compareByDescending(String.CASE_INSENSITIVE_ORDER) { it.title }
    }
    // Pinned notes come first because true sorts above false under compareByDescending; the sort
    // is stable, so notes equal in both keys keep the order the DAO emitted.
    return filter { category == NoteCategory.ALL || it.category == category }
        .sortedWith(compareByDescending<Note> { it.isPinned }.then(order))
}
