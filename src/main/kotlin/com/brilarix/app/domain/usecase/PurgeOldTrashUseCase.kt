package com.brilarix.app.domain.usecase

import com.brilarix.app.domain.repository.NoteRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/** How long a note stays in the trash before it is deleted for good. */
val TRASH_RETENTION_MILLIS = TimeUnit.DAYS.toMillis(30)

class PurgeOldTrashUseCase @Inject constructor(private val repository: NoteRepository) {
    // Notes trashed strictly before now minus 30 days (2,592,000,000 ms) are deleted.
    suspend operator fun invoke(now: Long = System.currentTimeMillis()) =
        repository.purgeTrashOlderThan(now - TRASH_RETENTION_MILLIS)
}
