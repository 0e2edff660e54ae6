/*
 * Implements NoteRepository on the two DAOs and keeps the text of vault notes encrypted at rest.
 * Writes go through sealed, which encrypts title and content only when isLocked is set, and reads
 * go through opened, which decrypts under the same rule, so callers handle plain text. Versions
 * are stored in the same form as their note, which is why setLocked rewrites a note's versions
 * together with the note.
 */
package com.brilarix.app.data.repository

import com.brilarix.app.core.security.CryptoManager
import com.brilarix.app.data.local.dao.NoteDao
import com.brilarix.app.data.local.dao.NoteVersionDao
import com.brilarix.app.data.local.entity.NoteEntity
import com.brilarix.app.data.local.entity.NoteVersionEntity
import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.model.NoteVersion
import com.brilarix.app.domain.repository.NoteRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class NoteRepositoryImpl @Inject constructor(
    private val noteDao: NoteDao,
    private val noteVersionDao: NoteVersionDao,
    private val cryptoManager: CryptoManager
) : NoteRepository {
    private fun Flow<List<NoteEntity>>.toNotes() = map { list -> list.map { it.toNote().opened() } }

    /** A vault note's title and content are stored encrypted, in the note and in its versions. */
    private fun seal(text: String, locked: Boolean) = if (locked) cryptoManager.encrypt(text) else text
    private fun open(text: String, locked: Boolean) = if (locked) cryptoManager.decrypt(text) else text
    private fun Note.sealed() = copy(title = seal(title, isLocked), content = seal(content, isLocked))
    private fun Note.opened() = copy(title = open(title, isLocked), content = open(content, isLocked))
    private fun NoteVersionEntity.opened(locked: Boolean) = copy(title = open(title, locked), content = open(content, locked))
    private fun NoteVersionEntity.sealed(locked: Boolean) = copy(title = seal(title, locked), content = seal(content, locked))

    override fun getNotes(): Flow<List<Note>> = noteDao.getNotes().toNotes()

    override fun searchNotes(query: String): Flow<List<Note>> = noteDao.searchNotes(query).toNotes()

    override suspend fun getNoteById(id: Long): Note? = noteDao.getNoteById(id)?.toNote()?.opened()

    override suspend fun saveNote(note: Note): Long {
        val sealed = note.sealed()
        val id = noteDao.upsert(NoteEntity.from(sealed))
        // The snapshot takes the sealed text, so a vault note's versions are encrypted like the
        // note; the id from the upsert is used because a new note arrives with id 0.
        noteVersionDao.recordSnapshot(id, sealed.title, sealed.content)
        return id
    }

    override suspend fun setPinned(id: Long, pinned: Boolean) = noteDao.setPinned(id, pinned)

    override suspend fun moveToTrash(id: Long) = noteDao.moveToTrash(id, System.currentTimeMillis())

    override suspend fun purgeTrashOlderThan(cutoff: Long) {
        noteDao.deleteVersionsOfTrashedBefore(cutoff)
        noteDao.deleteTrashedBefore(cutoff)
    }

    /**
     * Each version is opened with its note's current lock flag, read alongside it, since setLocked
     * keeps versions in the same form as the note.
     */
    override fun getVersions(noteId: Long): Flow<List<NoteVersion>> =
        noteDao.getVersionsWithLock(noteId).map { list -> list.map { it.version.opened(it.isLocked).toNoteVersion() } }

    override fun getTrashedNotes(): Flow<List<Note>> = noteDao.getTrashedNotes().toNotes()

    override suspend fun restoreFromTrash(id: Long) = noteDao.restoreFromTrash(id)

    override suspend fun deleteNote(id: Long) {
        noteVersionDao.deleteAllVersionsForNote(id)
        noteDao.deleteNoteById(id)
    }

    override suspend fun getAllNotes(): List<Note> = noteDao.getAllNotes().map { it.toNote().opened() }

    override fun getLockedNotes(): Flow<List<Note>> = noteDao.getLockedNotes().toNotes()

    /**
     * getNoteById yields plain text; a missing note or an unchanged flag returns without writing.
     * Versions are read once with first(), each opened under the old flag and sealed under the new
     * one, then written with the note in upsertWithVersions. Locking, for instance, leaves plain
     * versions as they are on open(false) and encrypts them on seal(true).
     */
    override suspend fun setLocked(id: Long, locked: Boolean) {
        val note = getNoteById(id) ?: return
        if (note.isLocked == locked) return
        val versions = noteVersionDao.getVersionsForNote(id).first()
        noteDao.upsertWithVersions(
            NoteEntity.from(note.copy(isLocked = locked).sealed()),
            versions.map { it.opened(note.isLocked).sealed(locked) }
        )
    }
}
