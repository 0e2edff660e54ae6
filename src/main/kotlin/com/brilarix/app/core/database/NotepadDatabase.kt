package com.brilarix.app.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.brilarix.app.data.local.dao.NoteDao
import com.brilarix.app.data.local.dao.NoteVersionDao
import com.brilarix.app.data.local.entity.NoteEntity
import com.brilarix.app.data.local.entity.NoteVersionEntity

@Database(entities = [NoteEntity::class, NoteVersionEntity::class], version = 1, exportSchema = false)
abstract class NotepadDatabase : RoomDatabase() {
    abstract fun noteDao(): NoteDao
    abstract fun noteVersionDao(): NoteVersionDao
}
