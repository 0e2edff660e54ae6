package com.brilarix.app.data.local.dao

import androidx.room.Dao
import androidx.room.Embedded
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.brilarix.app.data.local.entity.NoteEntity
import com.brilarix.app.data.local.entity.NoteVersionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NoteDao {
    /**
     * Vault and trashed notes never reach this list; they have their own queries below. No ORDER
     * BY, so callers sort.
     */
    @Query("SELECT * FROM notes WHERE isDeleted = 0 AND isLocked = 0")
    fun getNotes(): Flow<List<NoteEntity>>

    /**
     * An empty query gives '%%', which matches every visible note. Vault notes are filtered out,
     * so their stored text is never matched.
     */
    @Query(
        "SELECT * FROM notes WHERE isDeleted = 0 AND isLocked = 0 " +
            "AND (title LIKE '%' || :query || '%' OR content LIKE '%' || :query || '%')"
    )
    fun searchNotes(query: String): Flow<List<NoteEntity>>

    @Query("SELECT * FROM notes WHERE id = :id")
    suspend fun getNoteById(id: Long): NoteEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(note: NoteEntity): Long

    @Query("UPDATE notes SET isPinned = :pinned WHERE id = :id")
    suspend fun setPinned(id: Long, pinned: Boolean)

    /**
     * deletedAt is the time the purge later compares against its cutoff.
     */
    @Query("UPDATE notes SET isDeleted = 1, deletedAt = :deletedAt WHERE id = :id")
    suspend fun moveToTrash(id: Long, deletedAt: Long)

    /**
     * Must run before deleteTrashedBefore: its subquery finds the versions through the trashed
     * note rows that call removes.
     */
    @Query("DELETE FROM note_versions WHERE noteId IN (SELECT id FROM notes WHERE isDeleted = 1 AND deletedAt < :cutoff)")
    suspend fun deleteVersionsOfTrashedBefore(cutoff: Long)

    @Query("DELETE FROM notes WHERE isDeleted = 1 AND deletedAt < :cutoff")
    suspend fun deleteTrashedBefore(cutoff: Long)

    @Query("SELECT * FROM notes WHERE isDeleted = 1 ORDER BY deletedAt DESC")
    fun getTrashedNotes(): Flow<List<NoteEntity>>

    /**
     * Clears deletedAt along with the flag, so a restored note keeps no trash time.
     */
    @Query("UPDATE notes SET isDeleted = 0, deletedAt = NULL WHERE id = :id")
    suspend fun restoreFromTrash(id: Long)

    @Query("DELETE FROM notes WHERE id = :id")
    suspend fun deleteNoteById(id: Long)

    @Query("SELECT * FROM notes WHERE isDeleted = 0")
    suspend fun getAllNotes(): List<NoteEntity>

    @Query("SELECT * FROM notes WHERE isLocked = 1 AND isDeleted = 0 ORDER BY modifiedAt DESC")
    fun getLockedNotes(): Flow<List<NoteEntity>>

    /** The note's versions, newest first, each with the note's vault flag, read in one query so the two agree. */
    @Query(
        "SELECT note_versions.*, notes.isLocked FROM note_versions JOIN notes ON notes.id = note_versions.noteId " +
            "WHERE note_versions.noteId = :noteId ORDER BY note_versions.savedAt DESC"
    )
    /**
     * Being a JOIN, it returns no versions for a note whose row is gone.
     */
    fun getVersionsWithLock(noteId: Long): Flow<List<LockedVersion>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertVersions(versions: List<NoteVersionEntity>)

    /** Writes the note and its versions in one transaction: no read sees the vault flag and the texts disagree. */
    @Transaction
    suspend fun upsertWithVersions(note: NoteEntity, versions: List<NoteVersionEntity>) {
        // REPLACE on existing ids overwrites those rows, so note and version ids are kept.
        upsert(note)
        upsertVersions(versions)
    }
}

/**
 * isLocked is read from the notes table; every other column maps onto the embedded version.
 */
data class LockedVersion(@Embedded val version: NoteVersionEntity, val isLocked: Boolean)
