/*
 * Builds PurgeOldTrashUseCase objects from a NoteRepository provider; get() resolves the
 * repository and passes it to newInstance, which only calls the constructor.
 */
package com.brilarix.app.domain.usecase;

import com.brilarix.app.domain.repository.NoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurgeOldTrashUseCase_Factory implements Factory<PurgeOldTrashUseCase> {
  private final Provider<NoteRepository> repositoryProvider;

  public PurgeOldTrashUseCase_Factory(Provider<NoteRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PurgeOldTrashUseCase get() {
    // No caching: every call builds a new use case and asks the provider for its repository again.
    return newInstance(repositoryProvider.get());
  }

  public static PurgeOldTrashUseCase_Factory create(Provider<NoteRepository> repositoryProvider) {
    return new PurgeOldTrashUseCase_Factory(repositoryProvider);
  }

  /**
   * Static entry point for callers that already hold a repository and need no provider.
   */
  public static PurgeOldTrashUseCase newInstance(NoteRepository repository) {
    return new PurgeOldTrashUseCase(repository);
  }
}
