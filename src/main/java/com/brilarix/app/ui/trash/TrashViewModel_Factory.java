/*
 * Builds TrashViewModel instances from a note repository provider and a delete-note use case
 * provider. get resolves both and hands them to newInstance, which calls the constructor directly.
 */
package com.brilarix.app.ui.trash;

import com.brilarix.app.domain.repository.NoteRepository;
import com.brilarix.app.domain.usecase.DeleteNoteUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrashViewModel_Factory implements Factory<TrashViewModel> {
  private final Provider<NoteRepository> repositoryProvider;

  private final Provider<DeleteNoteUseCase> deleteNoteUseCaseProvider;

  public TrashViewModel_Factory(Provider<NoteRepository> repositoryProvider,
      Provider<DeleteNoteUseCase> deleteNoteUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.deleteNoteUseCaseProvider = deleteNoteUseCaseProvider;
  }

  @Override
  public TrashViewModel get() {
    // The repository is fetched before the use case, matching the constructor's parameter order.
    // Each call yields a new view model.
    return newInstance(repositoryProvider.get(), deleteNoteUseCaseProvider.get());
  }

  public static TrashViewModel_Factory create(Provider<NoteRepository> repositoryProvider,
      Provider<DeleteNoteUseCase> deleteNoteUseCaseProvider) {
    // Only stores the providers; neither is called until get.
    return new TrashViewModel_Factory(repositoryProvider, deleteNoteUseCaseProvider);
  }

  public static TrashViewModel newInstance(NoteRepository repository,
      DeleteNoteUseCase deleteNoteUseCase) {
    return new TrashViewModel(repository, deleteNoteUseCase);
  }
}
