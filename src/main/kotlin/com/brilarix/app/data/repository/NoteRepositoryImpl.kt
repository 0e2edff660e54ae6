package com.brilarix.app.data.repository

import com.brilarix.app.core.security.CryptoManager
import com.brilarix.app.data.local.dao.NoteDao
import com.brilarix.app.data.local.dao.NoteVersionDao
import com.brilarix.app.data.local.entity.NoteEntity
import com.brilarix.app.domain.model.Note
import com.brilarix.app.domain.model.NoteVersion
import com.brilarix.app.domain.repository.NoteRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class NoteRepositoryImpl @Inject constructor(
    private val noteDao: NoteDao,
    private val noteVersionDao: NoteVersionDao,
    private val cryptoManager: CryptoManager
) : NoteRepository {
    private fun Flow<List<NoteEntity>>.toNotes() = map { list -> list.map { it.toNote() } }

    override fun getNotes(): Flow<List<Note>> = noteDao.getNotes().toNotes()

    override fun searchNotes(query: String): Flow<List<Note>> = noteDao.searchNotes(query).toNotes()

    override suspend fun getNoteById(id: Long): Note? = noteDao.getNoteById(id)?.toNote()

    override suspend fun saveNote(note: Note): Long {
        val id = noteDao.upsert(NoteEntity.from(note))
        noteVersionDao.recordSnapshot(id, note.title, note.content)
        return id
    }

    override suspend fun setPinned(id: Long, pinned: Boolean) = noteDao.setPinned(id, pinned)

    override suspend fun moveToTrash(id: Long) = noteDao.moveToTrash(id, System.currentTimeMillis())

    override suspend fun purgeTrashOlderThan(cutoff: Long) {
        noteDao.deleteVersionsOfTrashedBefore(cutoff)
        noteDao.deleteTrashedBefore(cutoff)
    }

    override fun getVersions(noteId: Long): Flow<List<NoteVersion>> =
        noteVersionDao.getVersionsForNote(noteId).map { list -> list.map { it.toNoteVersion() } }

    override fun getTrashedNotes(): Flow<List<Note>> = noteDao.getTrashedNotes().toNotes()

    override suspend fun restoreFromTrash(id: Long) = noteDao.restoreFromTrash(id)

    override suspend fun deleteNote(id: Long) {
        noteVersionDao.deleteAllVersionsForNote(id)
        noteDao.deleteNoteById(id)
    }

    override suspend fun getAllNotes(): List<Note> = noteDao.getAllNotes().map { it.toNote() }
}
