/*
 * Supplies the NotepadDatabase: get() takes a Context from its provider and passes it to
 * DatabaseModule.INSTANCE.provideNotepadDatabase, failing fast on a null result.
 */
package com.brilarix.app.di;

import android.content.Context;

import com.brilarix.app.core.database.NotepadDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideNotepadDatabaseFactory implements Factory<NotepadDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideNotepadDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotepadDatabase get() {
    // This class caches nothing, so each get() runs provideNotepadDatabase once more.
    return provideNotepadDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideNotepadDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideNotepadDatabaseFactory(contextProvider);
  }

  public static NotepadDatabase provideNotepadDatabase(Context context) {
    // A null from the module method raises an error here rather than surfacing later as a failure
    // elsewhere.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideNotepadDatabase(context));
  }
}
