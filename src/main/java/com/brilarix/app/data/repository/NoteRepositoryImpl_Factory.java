/*
 * Supplies NoteRepositoryImpl to Dagger, wiring it with a NoteDao, a NoteVersionDao and a
 * CryptoManager drawn from three providers. create() wraps the providers once, and each get()
 * pulls all three dependencies anew and builds a fresh repository through newInstance().
 */
package com.brilarix.app.data.repository;

import com.brilarix.app.core.security.CryptoManager;
import com.brilarix.app.data.local.dao.NoteDao;
import com.brilarix.app.data.local.dao.NoteVersionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NoteRepositoryImpl_Factory implements Factory<NoteRepositoryImpl> {
  private final Provider<NoteDao> noteDaoProvider;

  private final Provider<NoteVersionDao> noteVersionDaoProvider;

  private final Provider<CryptoManager> cryptoManagerProvider;

  public NoteRepositoryImpl_Factory(Provider<NoteDao> noteDaoProvider,
      Provider<NoteVersionDao> noteVersionDaoProvider,
      Provider<CryptoManager> cryptoManagerProvider) {
    this.noteDaoProvider = noteDaoProvider;
    this.noteVersionDaoProvider = noteVersionDaoProvider;
    this.cryptoManagerProvider = cryptoManagerProvider;
  }

  @Override
  public NoteRepositoryImpl get() {
    // The providers are read in constructor parameter order. Whether each one returns a shared or
    // a new object is decided by how its Dagger binding is scoped, not here.
    return newInstance(noteDaoProvider.get(), noteVersionDaoProvider.get(), cryptoManagerProvider.get());
  }

  public static NoteRepositoryImpl_Factory create(Provider<NoteDao> noteDaoProvider,
      Provider<NoteVersionDao> noteVersionDaoProvider,
      Provider<CryptoManager> cryptoManagerProvider) {
    return new NoteRepositoryImpl_Factory(noteDaoProvider, noteVersionDaoProvider, cryptoManagerProvider);
  }

  // Builds the repository from dependencies that are already resolved, with no provider lookup.
  public static NoteRepositoryImpl newInstance(NoteDao noteDao, NoteVersionDao noteVersionDao,
      CryptoManager cryptoManager) {
    return new NoteRepositoryImpl(noteDao, noteVersionDao, cryptoManager);
  }
}
