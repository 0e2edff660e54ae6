/*
 * Builds RestoreVersionUseCase objects: get() resolves the NoteRepository from its provider and
 * newInstance wraps it in a new use case.
 */
package com.brilarix.app.domain.usecase;

import com.brilarix.app.domain.repository.NoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestoreVersionUseCase_Factory implements Factory<RestoreVersionUseCase> {
  private final Provider<NoteRepository> repositoryProvider;

  public RestoreVersionUseCase_Factory(Provider<NoteRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RestoreVersionUseCase get() {
    // Each call yields a separate use case; whether they share one repository depends on what the
    // provider returns.
    return newInstance(repositoryProvider.get());
  }

  public static RestoreVersionUseCase_Factory create(Provider<NoteRepository> repositoryProvider) {
    return new RestoreVersionUseCase_Factory(repositoryProvider);
  }

  /**
   * Direct constructor call, usable without any provider.
   */
  public static RestoreVersionUseCase newInstance(NoteRepository repository) {
    return new RestoreVersionUseCase(repository);
  }
}
