/*
 * Builds ToggleVaultLockUseCase objects by resolving a NoteRepository through its provider in
 * get() and handing it to newInstance for construction.
 */
package com.brilarix.app.domain.usecase;

import com.brilarix.app.domain.repository.NoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToggleVaultLockUseCase_Factory implements Factory<ToggleVaultLockUseCase> {
  private final Provider<NoteRepository> repositoryProvider;

  public ToggleVaultLockUseCase_Factory(Provider<NoteRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ToggleVaultLockUseCase get() {
    // A fresh use case per call; the repository is looked up anew each time.
    return newInstance(repositoryProvider.get());
  }

  public static ToggleVaultLockUseCase_Factory create(
      Provider<NoteRepository> repositoryProvider) {
    return new ToggleVaultLockUseCase_Factory(repositoryProvider);
  }

  /**
   * Static path that takes an already resolved repository and calls the constructor with it.
   */
  public static ToggleVaultLockUseCase newInstance(NoteRepository repository) {
    return new ToggleVaultLockUseCase(repository);
  }
}
