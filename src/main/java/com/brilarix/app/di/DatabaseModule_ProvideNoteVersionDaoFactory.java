/*
 * Supplies the NoteVersionDao: get() takes the current NotepadDatabase from its provider and hands
 * it to DatabaseModule.INSTANCE.provideNoteVersionDao, which rejects a null result.
 */
package com.brilarix.app.di;

import com.brilarix.app.core.database.NotepadDatabase;
import com.brilarix.app.data.local.dao.NoteVersionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideNoteVersionDaoFactory implements Factory<NoteVersionDao> {
  /**
   * Held as a Provider, so the database is resolved only when get() runs, not when this factory is
   * built.
   */
  private final Provider<NotepadDatabase> databaseProvider;

  public DatabaseModule_ProvideNoteVersionDaoFactory(Provider<NotepadDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public NoteVersionDao get() {
    // The database is fetched again on every call, so the DAO comes from whichever database the
    // provider returns at that moment.
    return provideNoteVersionDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideNoteVersionDaoFactory create(
      Provider<NotepadDatabase> databaseProvider) {
    return new DatabaseModule_ProvideNoteVersionDaoFactory(databaseProvider);
  }

  public static NoteVersionDao provideNoteVersionDao(NotepadDatabase database) {
    // checkNotNullFromProvides throws here instead of letting a null DAO reach callers.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideNoteVersionDao(database));
  }
}
