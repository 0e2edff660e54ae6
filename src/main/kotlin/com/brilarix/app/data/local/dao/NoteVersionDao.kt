/*
 * Stores each note's saved versions in the note_versions table and caps how many are kept. Saves
 * go through recordSnapshot, which inserts the new row and prunes the oldest in one transaction;
 * the other queries wipe a note's history or stream it newest first.
 */
package com.brilarix.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.brilarix.app.data.local.entity.NoteVersionEntity
import kotlinx.coroutines.flow.Flow

/** Versions kept per note; older snapshots are pruned when a new one is recorded. */
const val MAX_VERSIONS_PER_NOTE = 10

@Dao
interface NoteVersionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVersion(version: NoteVersionEntity): Long

    /**
     * Insert and prune share one transaction, so afterwards the note holds at most
     * MAX_VERSIONS_PER_NOTE rows: with 10 kept, the 11th insert is followed by deleting the single
     * oldest by savedAt.
     */
    @Transaction
    suspend fun recordSnapshot(noteId: Long, title: String, content: String) {
        insertVersion(NoteVersionEntity(noteId = noteId, title = title, content = content, savedAt = System.currentTimeMillis()))
        pruneOldVersions(noteId, MAX_VERSIONS_PER_NOTE)
    }

    @Query(
        """
        DELETE FROM note_versions 
        WHERE noteId = :noteId 
        AND versionId NOT IN (
            SELECT versionId FROM note_versions 
            WHERE noteId = :noteId 
            ORDER BY savedAt DESC 
            LIMIT :maxVersions
        )
    """
    )
    suspend fun pruneOldVersions(noteId: Long, maxVersions: Int)

    @Query("DELETE FROM note_versions WHERE noteId = :noteId")
    suspend fun deleteAllVersionsForNote(noteId: Long)

    @Query("SELECT * FROM note_versions WHERE noteId = :noteId ORDER BY savedAt DESC")
    fun getVersionsForNote(noteId: Long): Flow<List<NoteVersionEntity>>
}
