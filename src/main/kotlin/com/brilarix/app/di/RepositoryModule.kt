/*
 * Hilt module that supplies NoteRepositoryImpl wherever the NoteRepository interface is injected.
 */
package com.brilarix.app.di

import com.brilarix.app.data.repository.NoteRepositoryImpl
import com.brilarix.app.domain.repository.NoteRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Binds
    @Singleton
    abstract fun bindNoteRepository(
        noteRepositoryImpl: NoteRepositoryImpl
    ): NoteRepository
}
