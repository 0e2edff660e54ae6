/*
 * Gives Hilt the app's Room database and its two DAOs.
 */
package com.brilarix.app.di

import android.content.Context
import androidx.room.Room
import com.brilarix.app.core.database.NotepadDatabase
import com.brilarix.app.data.local.dao.NoteDao
import com.brilarix.app.data.local.dao.NoteVersionDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    /**
     * Singleton-scoped, so one database named notepad_database serves the whole app; the DAO
     * providers carry no scope and fetch the DAOs from that one instance on each request.
     */
    @Provides
    @Singleton
    fun provideNotepadDatabase(@ApplicationContext context: Context): NotepadDatabase =
        Room.databaseBuilder(context, NotepadDatabase::class.java, "notepad_database").build()

    @Provides
    fun provideNoteDao(database: NotepadDatabase): NoteDao = database.noteDao()

    @Provides
    fun provideNoteVersionDao(database: NotepadDatabase): NoteVersionDao = database.noteVersionDao()
}
